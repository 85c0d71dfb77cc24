package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * The order is cancelled: the cancel screen closes. On failure the picked reasons are cleared
 * for the next try.
 */
class CancelCallback extends ObjectCallback {
	final OrderCancelActivity activity;

	CancelCallback(OrderCancelActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loader.hideLoading();
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(ApiStatus status) {
		activity.loader.hideLoading();
		activity.selectedReasonIds.clear();
	}
}
