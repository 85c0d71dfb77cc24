/*
 * Process-wide static store of app, device, network and server-URL values. The load methods fill
 * it from PackageManager, NetworkState and TelephonyManager during application start, and
 * NetworkChangeReceiver refreshes the network part. The setters take values these loaders do not
 * look up, such as the location and the four mode URLs that ModeSettings reads.
 */
package com.galriria.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.galriria.base.StringUtils;
import com.galriria.base.util.NetworkState;

public class DeviceInfo {
    /************************************************************************************
     *
     * 应用信息
     *
     ************************************************************************************/
    public static String appId; // app id
    public static String appKey;
    public static String appSecret;

    public static String versionName = "1.0.0"; // 版本名称
    public static int versionCode = 1; // 版本号
    public static String marketChannel = ""; // 渠道

    /************************************************************************************
     *
     * 设备信息
     *
     ************************************************************************************/
    public static String deviceId = ""; // 设备号(设备唯一识别号)

    public static double latitude;
    public static double longitude;

    public static int screenType;

    /************************************************************************************
     *
     * 网络状态
     *
     ************************************************************************************/
    public static String networkType = "";

    public static String networkOperator = ""; // 运营商

    /**
     * Starts true, so code that reads it before loadNetworkState runs sees no network.
     */
    public static boolean networkUnavailable = true;

    /************************************************************************************
     *
     * url环境
     *
     ************************************************************************************/
    public static String defaultUrl;
    public static String modeOneUrl;
    public static String modeTwoUrl;
    public static String modeThreeUrl;

    public static void loadPackageInfo(Context context) {
        // 版本信息
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

            // 渠道号
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the "market" entry is absent.
            int market = appInfo.metaData.getInt("market");

            // Pads the channel to three digits: 5 becomes "005" and 12 becomes "012". Values of
            // three or more digits pass through unchanged, because repeat then gets a count below
            // one.
            marketChannel = StringUtils.padLeft(market, 3, "0");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void loadNetworkState(Context context) {
        NetworkState networkState = NetworkState.create(context);

        networkUnavailable = networkState.isUnavailable();
        networkType = networkState.getTypeDescription();
    }

    public static void loadTelephonyInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a telephony service, deviceId and networkOperator keep their empty defaults.
        if (tm != null) {
            deviceId = tm.getDeviceId();
            networkOperator = tm.getNetworkOperatorName();
        }
    }

    public static void setLocation(double latitude, double longitude) {
        DeviceInfo.latitude = latitude;
        DeviceInfo.longitude = longitude;
    }

    /**
     * ModeSettings copies defaultUrl when it constructs a fresh instance and reads these URLs in
     * setMode. Call this before ModeSettings is loaded or switched.
     */
    public static void setModeUrls(String defaultUrl, String modeOneUrl, String modeTwoUrl, String modeThreeUrl) {
        DeviceInfo.defaultUrl = defaultUrl;
        DeviceInfo.modeOneUrl = modeOneUrl;
        DeviceInfo.modeTwoUrl = modeTwoUrl;
        DeviceInfo.modeThreeUrl = modeThreeUrl;
    }
}
