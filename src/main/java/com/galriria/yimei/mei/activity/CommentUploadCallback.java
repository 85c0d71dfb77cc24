package com.galriria.yimei.mei.activity;

import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * The comment was sent: the comment screen closes. A failure leaves it open with a toast.
 */
class CommentUploadCallback extends ObjectCallback {
	final OrderCommentActivity activity;

	CommentUploadCallback(OrderCommentActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void accept(ApiStatus status) {
		ToastUtils.showShort(activity, R.string.order_comment_upload_failure);
	}
}
