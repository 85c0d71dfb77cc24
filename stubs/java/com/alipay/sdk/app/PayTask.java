/*
 * Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (not the SDK). There is no Alipay here:
 * pay answers at once, in the SDK's result format, that the user cancelled (resultStatus 6001).
 * It never answers a payment as made.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK's pay; answers the cancelled result string. */
	public String pay(String orderInfo) {
		return CANCELLED;
	}
}
