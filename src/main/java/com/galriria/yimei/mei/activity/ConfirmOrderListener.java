package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.activity.view.Dialog;

/**
 * The user confirmed ordering in another city than the current one: go on with the order.
 */
class ConfirmOrderListener implements Dialog.Callback {
	final OrderActivity activity;
	private final BackCallback callback;

	ConfirmOrderListener(OrderActivity activity, BackCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onAction() {
		callback.back();
	}
}
