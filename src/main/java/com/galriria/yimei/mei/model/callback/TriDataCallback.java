/*
 * Three-value level of the data callback ladder. Subclasses implement the three-argument accept.
 * onSuccess and the two-value accept are overridden to run only the before and after hooks.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class TriDataCallback<A, B, C> extends BiDataCallback<A, B> implements Callbacks.TriCallback<A, B, C> {

	public TriDataCallback(ResultCallback<?> callback) {
		super(callback);
	}

	@Deprecated @Override public void onSuccess(A result) {
		before();
		after();
	}

	@Deprecated @Override public void accept(A first, B second) {
		before();
		after();
	}

	@Override public abstract void accept(A first, B second, C third);
}
