/*
 * Stand-in for the Umeng Social factory under its obfuscated name com.umeng.socialize.controller.i
 * (not the SDK): a(String) = UMServiceFactory.getUMSocialService.
 */
package com.umeng.socialize.controller;

public final class i {
	private i() {
	}

	public static UMSocialService a(String descriptor) {
		return UMServiceFactory.getUMSocialService(descriptor);
	}
}
