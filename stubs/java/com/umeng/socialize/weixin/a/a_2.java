/*
 * Stand-in for the Umeng Social WeChat handler (UMWXHandler) under the name
 * com.umeng.socialize.weixin.a.a_2 the app spells (not the SDK): a(String) = setTitle,
 * d(boolean) = setToCircle (Moments instead of a chat).
 */
package com.umeng.socialize.weixin.a;

import android.app.Activity;

import com.umeng.socialize.sso.ad;

public class a_2 extends ad {
	private final String appId;
	private final String appSecret;
	private String title;
	private boolean toCircle;

	public a_2(Activity activity, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void a(String title) {
		this.title = title;
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
