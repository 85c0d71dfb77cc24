/*
 * Common base for API result callbacks. The status arrives through accept and, unless a subclass
 * overrides it, is passed on to the default callback; the typed data goes to onSuccess.
 */
package com.galriria.yimei.mei.model.callback;

import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * 统一封装的Api请求返回回调.
 */
public abstract class ResultCallback<A> extends BaseCallback implements Callbacks.ValueListener<ApiStatus>, Callbacks.SuccessListener<A> {

	/**
	 * 使用默认的回调.
	 *
	 * @param callback 默认的回调, 如果不为{@code null},则它们会被调用
	 */
	public ResultCallback(ResultCallback<?> callback) {
		super(callback);
	}

	@Override
	/**
	 * 子类可选覆盖此方法来处理返回的结果.
	 */
	public void accept(ApiStatus status) {
		// The constructor accepts only a ResultCallback, which is what lets this cast hold.
		if (hasDefault()) ((ResultCallback<?>) callback).accept(status);
	}

	@Override
	public abstract void onSuccess(A data);

}
