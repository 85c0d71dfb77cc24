/*
 * Stand-in for the Umeng Social QQ SSO handler (UMQQSsoHandler) under the name com.umeng.socialize.sso.u_2
 * the app spells (not the SDK): b(String) = setTitle.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class u_2 extends ad {
	private final String appId;
	private final String appKey;
	private String title;

	public u_2(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void b(String title) {
		this.title = title;
	}
}
