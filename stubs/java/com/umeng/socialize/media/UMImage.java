/*
 * Stand-in for the Umeng Social image com.umeng.socialize.media.UMImage (not the SDK): a share
 * picture given by resource id or by URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int resId;
	private final String url;

	public UMImage(Context context, int resId) {
		this.resId = resId;
		this.url = null;
	}

	public UMImage(Context context, String url) {
		this.resId = 0;
		this.url = url;
	}
}
