/*
 * Stand-in for the Umeng Social share configuration (SocializeConfig; not the SDK), under its real
 * and its obfuscated method names. The stand-in shows no share panel and starts no SSO login, so no
 * activity result ever belongs to an SSO handler: getSsoHandler/a(int) answer null.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.ad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private final List<SHARE_MEDIA> removed = new ArrayList<>();
	private final List<ad> ssoHandlers = new ArrayList<>();

	/** The SSO handler waiting for this request code; none, as no login is ever started. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/** Obfuscated getSsoHandler. */
	public ad a(int requestCode) {
		return null;
	}

	/** Obfuscated removePlatform: these platforms leave the (never shown) panel. */
	public void b(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	/** Obfuscated setSsoHandler. */
	public void a(ad handler) {
		ssoHandlers.add(handler);
	}
}
