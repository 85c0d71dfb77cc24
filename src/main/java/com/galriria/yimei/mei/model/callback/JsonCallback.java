/*
 * Base callback whose successful result is a parsed JsonElement. Failures still go through
 * BaseCallback's hooks and its optional default callback.
 */
package com.galriria.yimei.mei.model.callback;

import com.google.gson.JsonElement;

public abstract class JsonCallback extends BaseCallback implements Callbacks.SuccessListener<JsonElement> {

	public JsonCallback(BaseCallback callback) {
		super(callback);
	}

	@Override public abstract void onSuccess(JsonElement json);
}
