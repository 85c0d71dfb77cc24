/*
 * Result callback whose data arrives as two values through accept. The single-value onSuccess only
 * runs the before and after hooks.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class BiDataCallback<A, B> extends ResultCallback<A> implements Callbacks.BiCallback<A, B> {

	public BiDataCallback(ResultCallback<?> callback) {
		super(callback);
	}

	@Deprecated @Override public void onSuccess(A result) {
		before();
		after();
	}

	@Override public abstract void accept(A first, B second);
}
