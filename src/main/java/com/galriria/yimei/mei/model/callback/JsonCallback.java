package com.galriria.yimei.mei.model.callback;

import com.google.gson.p;

public abstract class JsonCallback extends BaseCallback implements Callbacks.SuccessListener<p> {

	public JsonCallback(BaseCallback callback) {
		super(callback);
	}

	/**
	 * Redeclared abstract so every subclass must supply its own success handler.
	 */
	@Override public abstract void onSuccess(p json);
}
