/*
 * Keeps the device's connection type in a static field that is computed when the class loads and
 * changes only when updateNetworkType runs. isOffline, isOnline, isMobile, isWifi and
 * getNetworkName all read that stored value, so they can be stale until someone refreshes it.
 * Wi-Fi is checked before mobile, and mobileSubtype is taken from the active network, whatever its
 * type.
 */
package com.galriria.yimei.mei.model.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galriria.yimei.mei.App;

public class NetworkUtil {

    public final static int NETWORK_NONE = 0;
    public final static int NETWORK_MOBILE = 1;
    public final static int NETWORK_WIFI = 2;
    public static String mobileSubtype = "";

    /**
     * Computed during class init through App.getInstance(), so the app instance must exist before
     * this class is first touched.
     */
    private static int networkType = updateNetworkType();

    /**
     * 刷新并返回当前网络类型.
     * 
     */
    public static int updateNetworkType() {
        // The -1 start is always overwritten, since each branch assigns one of the three
        // constants.
        int result = -1;
        ConnectivityManager manager = (ConnectivityManager) App.getInstance()
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE
                );
        if (manager == null) {
            result = networkType = NETWORK_NONE;
        } else {
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null) {
                // Taken from the active network even when it is Wi-Fi; with no active network the
                // previous subtype is kept.
                mobileSubtype = ni.getSubtypeName();
            }
            if (mobileSubtype == null) {
                mobileSubtype = "";
            }
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // When both are connected Wi-Fi wins, so the result is NETWORK_WIFI.
            if (wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
                result = networkType = NETWORK_WIFI;
            } else if (mobileInfo != null && NetworkInfo.State.CONNECTED == mobileInfo.getState()) {
                result = networkType = NETWORK_MOBILE;
            } else {
                result = networkType = NETWORK_NONE;
            }
        }
        return result;
    }

    public static boolean isOffline() {
        return networkType == NETWORK_NONE;
    }

    public static boolean isOnline() {
        return !isOffline();
    }

    public static boolean isMobile() {
        return NETWORK_MOBILE == networkType;
    }

    public static boolean isWifi() {
        return NETWORK_WIFI == networkType;
    }

    /**
     * Returns "wifi", the stored mobile subtype name, or "" when offline; on mobile with no
     * subtype name it also returns "".
     */
    public static String getNetworkName() {
        String result = "";
        if (NETWORK_WIFI == networkType) {
            result = "wifi";
        } else if (NETWORK_MOBILE == networkType) {
            result = mobileSubtype;
        }
        return result;
    }
}
