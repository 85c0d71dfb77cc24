/*
 * Stand-in for the Umeng Analytics agent (MobclickAgent), under the obfuscated name com.umeng.analytics.c
 * the app calls (not the SDK). No analytics are sent from this build: every call records nothing.
 * a(String) = onPageStart, b(String) = onPageEnd, b(Context) = onResume, a(Context) = onPause,
 * b(Context, String) = onEvent.
 */
package com.umeng.analytics;

import android.content.Context;

public final class c {
	private c() {
	}

	/** onPageStart: not recorded. */
	public static void a(String pageName) {
	}

	/** onPageEnd: not recorded. */
	public static void b(String pageName) {
	}

	/** onResume: not recorded. */
	public static void b(Context context) {
	}

	/** onPause: not recorded. */
	public static void a(Context context) {
	}

	/** onEvent: not recorded. */
	public static void b(Context context, String eventId) {
	}
}
