package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * The order is cancelled: the cancel screen closes. On failure the server's message shows and
 * the picked reasons are cleared for the next try.
 */
class CancelCallback extends ObjectCallback {
	final OrderCancelActivity activity;

	CancelCallback(OrderCancelActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void run() {
		CommonHelper.hideLoading(activity);
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void accept(ApiStatus status) {
		CommonHelper.hideLoading(activity);
		activity.selectedReasonIds.clear();
		super.accept(status);
	}
}
