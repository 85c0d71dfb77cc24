package com.galriria.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 屏幕显示相关工具类
 */
public class DisplayUtils {

	/**
	 * 根据手机的分辨率从dp的单位转换成为px(像素)
	 *
	 * @param res   数据来源
	 * @param value dp数值
	 * @return px数值
	 */
	public static int dpToPx(Resources res, int value) {
		final float scale = res.getDisplayMetrics().density;
		// Adding 0.5f rounds to the nearest pixel for positive values: 3dp at density 1.5 gives
		// 4.5 + 0.5 = 5. Negative values round toward zero instead.
		return (int) (value * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从px(像素)的单位转换成为dp
	 *
	 * @param res   数据来源
	 * @param value px数值
	 * @return dp数值
	 */
	public static int pxToDp(Resources res, int value) {
		final float scale = res.getDisplayMetrics().density;
		// 5px at density 2 gives 2.5 + 0.5 = 3dp, while at density 1.5 it gives 3.33 + 0.5,
		// truncated to 3.
		return (int) (value / scale + 0.5f);
	}

	/**
	 * 将布局加载到指定的容器中
	 *
	 * @param resId      指定布局资源id
	 * @param parentView 挂载的view
	 * @return 所添加的布局
	 */
	public static <V extends View> V inflateAndAdd(int resId, ViewGroup parentView) {
		return inflateView(resId, parentView, true);
	}

	/**
	 * 加载布局但不添加到指定的容器中
	 *
	 * @param resId      指定布局资源id
	 * @param parentView 用于生成布局参数的父view
	 * @return 所加载的布局
	 */
	public static <V extends View> V inflateDetached(int resId, ViewGroup parentView) {
		return inflateView(resId, parentView, false);
	}

	/**
	 * 加载布局
	 *
	 * @param resId      指定布局资源id
	 * @param parentView 挂载的view
	 * @param attach     是否自动加载到指定的父视图
	 * @return 所添加的布局
	 */
	public static <V extends View> V inflateView(int resId, ViewGroup parentView, boolean attach) {
		// attachToRoot is false so the parent's LayoutParams apply and the inflated root is
		// returned. With true, inflate would return the parent; attaching is done by addView
		// instead.
		View result = LayoutInflater.from(parentView.getContext()).inflate(resId, parentView, false);
		if (attach) parentView.addView(result);
		// Unchecked cast. The caller's V must match the layout root's type, or a
		// ClassCastException surfaces where the result is assigned.
		return (V) result;
	}

	/**
	 * 给listView添加一个头view
	 *
	 * @param resId    指定布局资源id
	 * @param listView 挂载的listView
	 * @return 所添加的布局
	 */
	public static <V extends View> V inflateHeader(int resId, ListView listView) {
		View header = LayoutInflater.from(listView.getContext()).inflate(resId, listView, false);
		// Null data and isSelectable false make the header unclickable as a list item. On older
		// Android versions headers must be added before setAdapter.
		listView.addHeaderView(header, null, false);
		return (V) header;
	}

	/**
	 * 给listView添加一个尾view
	 *
	 * @param resId    指定布局资源id
	 * @param listView 挂载的listView
	 * @return 所添加的布局
	 */
	public static <V extends View> V inflateFooter(int resId, ListView listView) {
		View footer = LayoutInflater.from(listView.getContext()).inflate(resId, listView, false);
		listView.addFooterView(footer, null, false);
		return (V) footer;
	}

	/**
	 * 获取指定资源尺寸
	 *
	 * @param res  数据来源
	 * @param resId 指定资源id
	 * @return 尺寸
	 */
	public static int getDimensionPixelSize(Resources res, int resId) {
		return res.getDimensionPixelSize(resId);
	}

	/**
	 * 获得屏幕宽高等信息
	 *
	 * @param context 数据来源
	 * @return 屏幕宽高等信息
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// getMetrics reports the area available to the app. This can be smaller than the physical
		// screen when system bars take space, and it follows the current orientation.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * 获取屏幕的宽度
	 *
	 * @param context 数据来源
	 * @return 屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 *
	 * @param context 数据来源
	 * @return 屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/**
	 * 获取通知栏的高度
	 *
	 * @return 通知栏的高度
	 */
	public static int getStatusBarHeight(Resources res) {
		int statusBarHeight = 0;
		try {
			// Reads a platform-internal dimension by reflection. Any failure is caught and 0 is
			// returned, so callers must cope with 0.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			// The field holds a resource id, which is parsed from its string form before being
			// resolved to pixels.
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = res.getDimensionPixelSize(height);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 设置字体颜色
	 *
	 * @param view   将要设置的字体
	 * @param resId 指定的颜色资源id
	 */
	public static void setTextColorRes(TextView view, int resId) {
		// A null view is silently ignored.
		if (view != null) view.setTextColor(view.getResources().getColor(resId));
	}
}
