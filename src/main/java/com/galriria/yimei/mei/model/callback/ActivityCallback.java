/*
 * A serializable action that an Activity runs later. execute receives the Activity and by default
 * only calls onExecute, so subclasses override execute when they need the Activity and onExecute
 * when they don't.
 */
package com.galriria.yimei.mei.model.callback;

import android.app.Activity;

import java.io.Serializable;

/**
 * Activity可以处理的回调.
 */
public class ActivityCallback implements Serializable {
	private static final long serialVersionUID = -2324579441214877035L;

	private Serializable data;

	public void onExecute() {

	}

	public void execute(Activity activity) {
		onExecute();
	}

	public Serializable getData() {
		return data;
	}

	/**
	 * 获取与callback附带的data.
	 *
	 * @param clz 数据类型的class对象
	 * @param <T> 数据类型
	 * @return 返回命名指定类型的数据
	 */
	@SuppressWarnings("unchecked")
	public <T> T getDataAs(Class<T> clz) {
		// The cast is unchecked and erased, so clz is never read; a wrong type fails with
		// ClassCastException only where the caller uses the result.
		return (T) data;
	}

	public ActivityCallback setData(Serializable data) {
		this.data = data;
		return this;
	}
}
