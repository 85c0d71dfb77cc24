/*
 * Takes a single snapshot of the active network from ConnectivityManager in create() and answers
 * every query from that snapshot, so a later network change is seen only after calling create()
 * again. The queries build on each other: isMobile, isWifi and isBluetooth all require
 * isConnected(), and isFastMobile combines isWifi with a check of the mobile subtype.
 */
package com.galriria.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 判断网络是否可用
 */
public class NetworkState {

	/**
	 * Filled once in create(); null when the system reports no active network, and each query
	 * below checks for that null first.
	 */
	private NetworkInfo activeNetworkInfo;

	/**
	 * 创建一个可操作的网络状态工具类
	 *
	 * @param context 上下文
	 * @return 网络状态工具类
	 */
	public static NetworkState create(final Context context) {
		NetworkState networkState = new NetworkState();
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Read only at this moment and never refreshed afterwards.
		networkState.activeNetworkInfo = connMgr.getActiveNetworkInfo();
		return networkState;
	}

	/**
	 * 获取当前网络状态信息
	 *
	 * @return 网络状态信息，否则返回null
	 */
	public NetworkInfo getActiveNetworkInfo() {
		return activeNetworkInfo;
	}

	/**
	 * 判断网络是否不可用
	 *
	 * @return 网络不可用返回true，否则返回false
	 */
	public boolean isUnavailable() {
		// A null snapshot counts as unavailable, the same as a network that reports it is not
		// available.
		return activeNetworkInfo == null || !activeNetworkInfo.isAvailable();
	}

	/**
	 * 判断网络是否正在连接到互联网
	 *
	 * @return 网络正在连接到互联网返回true，否则返回false
	 */
	public boolean isConnecting() {
		// True only in the in-between state: connecting but not yet connected, so a fully
		// connected network gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && !activeNetworkInfo.isConnected();
	}

	/**
	 * 判断网络是否已连接到互联网
	 *
	 * @return 网络已连接到互联网返回true，否则返回false
	 */
	public boolean isConnected() {
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * 判断网络是否基于流量的网络访问
	 *
	 * @return 网络是基于流量的网络访问返回true，否则返回false
	 */
	public boolean isMobile() {
		// isConnected() runs first and short-circuits, so getType is never reached on a null
		// snapshot.
		return isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 判断网络是否基于wifi的网络访问
	 *
	 * @return 网络是基于wifi的网络访问返回true，否则返回false
	 */
	public boolean isWifi() {
		return isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 判断网络是否基于蓝牙的网络访问
	 *
	 * @return 网络是基于蓝牙的网络访问返回true，否则返回false
	 */
	public boolean isBluetooth() {
		return isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH;
	}

	/**
	 * 网络访问速度是否快（wifi或下列子类型的移动网络）
	 *
	 * @return 访问速度快返回true，否则返回false
	 */
	public boolean isFastMobile() {
		// Wi-Fi counts as fast whatever its subtype.
		if (isWifi()) {
			return true;
		}
		if (isMobile()) {
			// Only the subtypes listed here count as fast; every other subtype, unknown ones
			// included, falls to default and gives false.
			switch (activeNetworkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_LTE:
					return true;
				default:
					return false;
			}
		}
		// Reached when connected by some other type, such as Bluetooth, or when not connected at
		// all.
		return false;
	}

	/**
	 * 取得网络链接方式名称（包括子类）<br>
	 * 例如:"WIFI"或"MOBILE-UMTS"。
	 *
	 * @return 网络链接方式名称
	 */
	public String getTypeDescription() {
		// Gives an empty string rather than null when there is no usable network.
		if (isUnavailable()) {
			return "";
		}
		String name = activeNetworkInfo.getTypeName();
		String subname = activeNetworkInfo.getSubtypeName();
		// A null or empty subtype leaves the bare type name; otherwise, for example, type "MOBILE"
		// and subtype "UMTS" give "MOBILE-UMTS".
		if (subname != null && subname.length() > 0) {
			name = name + "-" + subname;
		}
		return name;
	}

	/**
	 * Private, so the only way to get an instance is create(), which is what fills the snapshot.
	 */
	private NetworkState() {
	}
}
