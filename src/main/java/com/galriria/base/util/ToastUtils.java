package com.galriria.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galriria.base.R2;

/**
 * Toast工具类
 */
public class ToastUtils {

	/**
	 * 显示较短时间的消息
	 *
	 * @param context 要显示消息的上下文
	 * @param msg     要显示的文本或资源ID
	 */
	public static void showShort(Context context, Object msg) {
		// An icon resource of 0 means no drawable is shown.
		showToast(context, msg, 0, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示较长时间的消息
	 *
	 * @param context 要显示消息的上下文
	 * @param msg     要显示的文本或资源ID
	 */
	public static void showLong(Context context, Object msg) {
		showToast(context, msg, 0, Toast.LENGTH_LONG);
	}

	/**
	 * 显示较短时间的消息，并且在文字上方带有图标
	 *
	 * @param context 要显示消息的上下文
	 * @param msg     要显示的文本或资源ID
	 * @param resId   要显示的图标资源
	 */
	public static void showShortWithIcon(Context context, Object msg, int resId) {
		showToast(context, msg, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示较长时间的消息，并且在文字上方带有图标
	 *
	 * @param context 要显示消息的上下文
	 * @param msg     要显示的文本或资源ID
	 * @param imageId 要显示的图标资源
	 */
	public static void showLongWithIcon(Context context, Object msg, int imageId) {
		showToast(context, msg, imageId, Toast.LENGTH_LONG);
	}

	/**
	 * 显示较短时间的View
	 *
	 * @param context 要显示消息的上下文
	 * @param view    要显示的View
	 */
	public static void showShortView(Context context, View view) {
		showViewToast(context, view, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示较长时间的View
	 *
	 * @param context 要显示消息的上下文
	 * @param view    要显示的View
	 */
	public static void showLongView(Context context, View view) {
		showViewToast(context, view, Toast.LENGTH_LONG);
	}

	/**
	 * 显示Toast消息
	 *
	 * @param context  要显示消息的上下文
	 * @param msg      要显示的文本或资源ID
	 * @param duration 显示的时长
	 * @param imageRes 要显示的图标资源
	 */
	@SuppressLint("InflateParams")
	private static void showToast(Context context, Object msg, int imageRes, int duration) {
		// The root of the toast layout must be a TextView, or this cast fails. The parent is null
		// because the view becomes the toast's own view.
		TextView v = (TextView) LayoutInflater.from(context).inflate(R2.layout.xlxl__toast, null);
		// An Integer is treated as a string resource id; anything else is shown via toString(), so
		// a null msg throws NullPointerException.
		if (msg instanceof Integer) {
			v.setText((Integer) msg);
		} else {
			v.setText(msg.toString());
		}
		// Puts imageRes in the top slot, so the icon sits above the text; 0 clears it.
		v.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
		showViewToast(context, v, duration);
	}

	/**
	 * 显示Toast消息
	 *
	 * @param context  要显示消息的上下文
	 * @param view     要显示的View
	 * @param duration 显示的时长
	 */
	private static void showViewToast(Context context, View view, int duration) {
		// Each call creates a new Toast, and toasts already showing are not cancelled here.
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		// Centred on screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
