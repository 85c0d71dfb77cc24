/*
 * Stand-in for the Umeng Social service com.umeng.socialize.controller.UMSocialService (not the SDK),
 * under its real and its obfuscated method names. It keeps the share content; openShare (a(Activity,
 * boolean)) shows nothing, as there is no share panel in this build.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareImage;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Obfuscated getConfig. */
	public SocializeConfig c() {
		return config;
	}

	/** Obfuscated setShareContent. */
	public void a(String content) {
		shareContent = content;
	}

	/** Obfuscated setShareMedia. */
	public void a(UMImage image) {
		shareImage = image;
	}

	/** Obfuscated openShare: no share panel in this build, nothing is shown. */
	public void a(Activity activity, boolean forceLogin) {
	}
}
