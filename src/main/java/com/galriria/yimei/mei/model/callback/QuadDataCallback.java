/*
 * Four-value level of the data callback ladder. Subclasses implement the four-argument accept.
 * onSuccess and the two- and three-value accepts only run the before and after hooks and never
 * reach the default callback.
 */
package com.galriria.yimei.mei.model.callback;

public abstract class QuadDataCallback<A, B, C, D> extends TriDataCallback<A, B, C> implements Callbacks.QuadCallback<A, B, C, D> {

	public QuadDataCallback(ResultCallback<?> callback) {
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

	@Override public abstract void accept(A first, B second, C third, D fourth);
}
