/*
 * JSON callback whose result is handed over as a Bitmap through onBitmap. Its JSON onSuccess does
 * nothing, not even the hooks.
 */
package com.galriria.yimei.mei.model.callback;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;

public abstract class BitmapCallback extends JsonCallback {

	public BitmapCallback(BaseCallback callback) {
		super(callback);
	}

	@Override public void onSuccess(JsonElement json) {

	}

	public abstract void onBitmap(Bitmap bitmap);
}
