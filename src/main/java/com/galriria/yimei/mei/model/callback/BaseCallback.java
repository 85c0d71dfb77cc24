/*
 * Base for request callbacks that handles the three network failure events. Each event runs
 * before, forwards to an optional default callback, then runs after, so subclasses can wrap the
 * delegation with their own hooks.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class BaseCallback implements
		Callbacks.NetworkErrorListener,
		Callbacks.NetworkOffListener,
		Callbacks.ServerErrorListener
{

	/**
	 * Default callback. When it is null, each failure event only runs the before and after hooks.
	 */
	BaseCallback callback;

	public BaseCallback() {
	}

	@SuppressWarnings("WeakerAccess")
	public BaseCallback(BaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onNetworkOff() {
		before();
		if (hasDefault()) callback.onNetworkOff();
		after();
	}

	@Override
	public void onNetworkError() {
		before();
		if (hasDefault()) callback.onNetworkError();
		after();
	}

	@Override
	public void onServerError() {
		before();
		if (hasDefault()) callback.onServerError();
		after();
	}

	protected void before() {
	}

	protected void after() {
	}

	boolean hasDefault() {
		return callback != null;
	}

}
