/*
 * Result callback that signals through ActionCallback's run, which subclasses must supply. Its
 * onSuccess only runs the hooks.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class ObjectCallback extends ResultCallback<Object> implements Callbacks.ActionCallback {

	public ObjectCallback(ResultCallback<?> callback) {
		super(callback);
	}

	@Deprecated @Override public void onSuccess(Object result) {
		before();
		after();
	}
}
