package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

/**
 * Commit in the title bar of the cancel screen: sends the cancellation.
 */
class SubmitCancelListener implements BackCallback {
	final OrderCancelActivity activity;

	SubmitCancelListener(OrderCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void back() {
		activity.submitCancel();
	}
}
