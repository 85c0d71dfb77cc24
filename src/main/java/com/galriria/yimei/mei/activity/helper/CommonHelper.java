/*
 * Shared helpers used across activities. They fire the startup data requests, show call dialogs
 * limited to opening hours, download an APK through the download manager (falling back to HTTP)
 * and install it, set up a WebView, show and hide loading indicators, format money, percentages
 * and dates, and check a fixed device list.
 */
package com.galriria.yimei.mei.activity.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.HttpUtils;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.base.view.GifView;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.activity.view.NotificationHelper;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.model.network.DownloadManagerHelper;
import com.galriria.yimei.mei.model.network.NetworkUtil;
import com.galriria.yimei.mei.model.remote.RemoteAdvert;
import com.galriria.yimei.mei.model.remote.RemoteAppointment;
import com.galriria.yimei.mei.model.remote.RemoteCity;
import com.galriria.yimei.mei.model.remote.RemoteService;
import com.galriria.yimei.mei.remote.api.SysConfApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonHelper {
	/**
	 * The opening window is written in minutes since midnight, so 570 is 09:30 and 1170 is 19:30.
	 */
	private static final int	OPEN_MINUTES	= 570;			// = 09 * 60 + 30
	private static final int	CLOSE_MINUTES	= 1170;			// = 19 * 60 + 30
	private static final String	APK_FILE_NAME	= "xmdj.apk";
	private static final String	APK_DIR			= "apk";

	/**
	 * Each request runs on its own with an empty outer callback. Their results are only stored by
	 * the inner callbacks, and nothing waits for them.
	 */
	public static void loadStartupData() {
		RemoteCity.index(new CityCallback(ActivityHost.EMPTY_CALLBACK));

		SysConfApi.loadSysConf(new AppConfigCallback());

		RemoteService.parts(new ServicePartsPreloadCallback(ActivityHost.EMPTY_CALLBACK));
		RemoteAdvert.index(new AdvertRememberCallback(ActivityHost.EMPTY_CALLBACK));

		// Appointments are fetched only for a logged-in user, because the request needs the stored
		// user id.
		if (App.session().isLoggedIn()) {
			RemoteAppointment.index(App.settings.userId, new AppointmentUpdateCallback(ActivityHost.EMPTY_CALLBACK));
		}
	}

	public static void dialPhone(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// NEW_TASK is needed because the call is started from the application context and not from
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		App.context().startActivity(intent);
	}

	public static void showCallDialog(Activity activity, String telephone) {
		showCallDialog(activity, telephone, telephone);
	}

	public static void showCallDialog(Activity activity, String telephone, String dialogText) {
		showCallDialogWithinHours(activity, telephone, dialogText, R.string.call, OPEN_MINUTES, CLOSE_MINUTES);
	}

	public static void showCallDialog(Activity activity, String telephone, String dialogText, int confirmTextResId) {
		// The window 0 to 1440 covers the whole day, so this overload always offers the call.
		showCallDialogWithinHours(activity, telephone, dialogText, confirmTextResId, 0, 1440);
	}

	public static void showCallDialogWithinHours(Activity activity, String telephone, String dialogText,
			int confirmTextResId, int openMinutes, int closeMinutes) {
		// The current time is turned into minutes since midnight. At 19:30 it is 19 * 60 + 30 =
		// 1170, which is still inside the default window, and 19:31 (1171) is outside it.
		int currentHoursInMinutes
			= Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);

		// Both bounds are inclusive. Outside the window an informational dialog is shown instead
		// of the call button.
		if (currentHoursInMinutes >= openMinutes && currentHoursInMinutes <= closeMinutes) {
			new Dialog(dialogText).setDialogType(Dialog.TYPE_DOUBLE).setTitleResId(R.string.back)
			.setButtonTextResId(confirmTextResId)
			.setPositiveListener(new DialogConfirmListener(telephone))
			.show(activity.getFragmentManager(), "MY_DIALOG");

		} else {
			new Dialog(R.string.customer_service_out_of_time_title, R.string.customer_service_out_of_time_tip).setDialogType(1)
			.show(activity.getFragmentManager(), "MY_DIALOG");
		}
	}

	public static void downloadOrOpenApk(Context context, String apkUrl) {
		final DownloadManagerHelper helper = new DownloadManagerHelper(APK_DIR, APK_FILE_NAME);

		// If enqueuing through the download manager throws, the APK is fetched with the plain HTTP
		// download to the same folder and file name.
		try {
			helper.enqueue(apkUrl, 2);
			helper.setListener(new DownloadResultListener(context));

		} catch (Exception e) {
			e.printStackTrace();
			downloadApk(context, apkUrl);
		}
	}

	public static void downloadApk(Context context, String url) {
		HttpUtils httpHandler = new HttpUtils();

		// The target is the apk folder on external storage, matching the folder and name given to
		// the download manager.
		String targetPath
			= Environment.getExternalStorageDirectory() + File.separator + APK_DIR + File.separator + APK_FILE_NAME;

		NotificationHelper helper = new NotificationHelper(R.layout.download_progress);
		// The download progress appears in a notification that uses the download_progress layout.
		httpHandler.download(url, targetPath, false, true, new ApkDownloadCallback(helper, context));
	}

	public static void installApk(String fileName, Context context) {
		try {
			Intent intent = new Intent();

			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The package-archive MIME type makes the system installer handle the file. Any
			// failure shows a toast asking the user to retry later.
			intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");

			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(context, R.string.download_failed_and_try_again_later);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static WebView setupWebView(View view) {
		// Returns null when the view is not a WebView, so callers must check the result.
		WebView web = null;

		if (view instanceof WebView) {
			web = (WebView) view;
        	WebSettings webSetting = web.getSettings();
        	
    		// The suffix is appended to the default user agent, not put in its place.
    		webSetting.setUserAgentString(webSetting.getUserAgentString() + "-xiaomeidaojia_android");
    		webSetting.setJavaScriptEnabled(true);

    		webSetting.setUseWideViewPort(true);
    		webSetting.setLoadWithOverviewMode(true);

    		web.setInitialScale(100);
    		web.setLongClickable(false);

    		// A background color of 0 is fully transparent.
    		web.setBackgroundColor(0);
        }
		
		return web;
	}

	@Deprecated
	public static void trackPageStart(Object page) {
		// Nothing is reported while offline.
		if (NetworkUtil.isOnline()) {
			com.umeng.analytics.c.a(page.getClass().getSimpleName());
			com.umeng.analytics.c.b(App.context());
		}
	}

	@Deprecated
	public static void trackPageEnd(Object page) {
		if (NetworkUtil.isOnline()) {
			com.umeng.analytics.c.b(page.getClass().getSimpleName());
			com.umeng.analytics.c.a(App.context());
		}
	}
	
	public static GifView findLoadingView(Object holder) {
		GifView loadingView;
		
		// The holder is checked to be the loading view itself first. Next an ActivityHost or a
		// View is searched for R.id.loading, and any other holder gives null.
		if (holder instanceof GifView) {
			loadingView = (GifView) holder;
			
		} else if (holder instanceof ActivityHost) {
			loadingView = (GifView) ((ActivityHost) holder).findViewById(R.id.loading);

		} else if (holder instanceof View) {
			loadingView = (GifView) ((View) holder).findViewById(R.id.loading);

		} else {
			loadingView = null;
		}
		
		return loadingView;
	}
	
	public static void showLoading(Object holder) {
		GifView loadingView = findLoadingView(holder);

		// A holder without a loading view makes this a no-op, and hideLoading behaves the same
		// way.
		if (loadingView != null) {
			loadingView.show();
		}
	}
	
	public static void hideLoading(Object holder) {
		GifView loadingView = findLoadingView(holder);

		if (loadingView != null) {
			loadingView.hide();
		}
	}

	/**
	 * The amount is in cents and is converted to a yuan string by StringUtils.centsToYuan.
	 */
	public static String formatMoneyCode(int money) {
		return StringUtils.centsToYuan(money);
	}

	/**
	 * Puts the currency sign resource in front of the converted amount.
	 */
	public static String formatPrice(int money) {
		return StringUtils.concat(App.context().getString(R.string.rmb_sign), formatMoneyCode(money));
	}

	/**
	 * Appends a percent sign, so 15 becomes "15%".
	 */
	public static String formatPercent(int percentage) {
		return String.valueOf(percentage) + "%";
	}

	public static boolean isTestDevice() {
		String[] testDevices = new String[] {"865645021706011", "352136064116797", "860576021498645", "865424028096986",
				"863908026578104", "865009028950041", "867064015094160", "862108026720357", "867323023373523"};

		// Compares the configured device id with each fixed entry. A null device id never matches,
		// because equals(null) is false.
		for (String device : testDevices) {
			if (device.equals(AppConfig.deviceId)) {
				return true;
			}
		}

		return false;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(String format) {
		// A new formatter is built on every call, and it formats the current time with the given
		// pattern.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(new Date());
	}
}
