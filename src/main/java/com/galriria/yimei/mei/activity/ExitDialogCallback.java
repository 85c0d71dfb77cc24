package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.view.Dialog;

/**
 * The user confirmed leaving the comment screen; the draft stays stored.
 */
class ExitDialogCallback implements Dialog.Callback {
	final OrderCommentActivity activity;

	ExitDialogCallback(OrderCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.finish();
	}
}
