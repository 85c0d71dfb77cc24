/*
 * Stand-in for the Tencent XG push class com.tencent.android.tpush.XGPushManager (not the SDK).
 * The app uses only its class name, as the prefix of a preferences key.
 */
package com.tencent.android.tpush;

public final class XGPushManager {
	private XGPushManager() {
	}
}
