/*
 * Top of the multi-value data callback ladder, where data arrives through the five-value accept.
 * onSuccess and every narrower accept inherited from the Bi, Tri and Quad levels are overridden to
 * run only the before and after hooks.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class PentaDataCallback<A, B, C, D, E> extends QuadDataCallback<A, B, C, D> implements Callbacks.PentaCallback<A, B, C, D, E> {

	public PentaDataCallback(ResultCallback<?> callback) {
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

	@Deprecated @Override public void accept(A first, B second, C third) {
		before();
		after();
	}

	@Deprecated @Override public void accept(A first, B second, C third, D fourth) {
		before();
		after();
	}

	@Override public abstract void accept(A first, B second, C third, D fourth, E fifth);
}
