/*
 * Stand-in for the Umeng Social SSO handler under its obfuscated name com.umeng.socialize.sso.ad
 * (not the SDK): a(int,int,Intent) = authorizeCallBack, f(String) = setTargetUrl,
 * e() = addToSocialSDK (there is no share panel in this build to add the platform to).
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class ad extends UMSsoHandler {
	protected String targetUrl;

	public void a(int requestCode, int resultCode, Intent data) {
		authorizeCallBack(requestCode, resultCode, data);
	}

	public void f(String url) {
		targetUrl = url;
	}

	/** addToSocialSDK: no share panel in this build, nothing to add to. */
	public void e() {
	}
}
