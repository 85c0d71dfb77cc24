/*
 * Stand-in for the WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPI (not the SDK).
 * Made by WXAPIFactory; see there for how the stand-in answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	/** The API level of the installed WeChat app; 0 when none is installed. */
	int getWXAppSupportAPI();

	/** Hands the request to WeChat; false when it could not be sent. */
	boolean sendReq(BaseReq req);

	/** Hands a WeChat answer found in the intent to the handler; false when the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
