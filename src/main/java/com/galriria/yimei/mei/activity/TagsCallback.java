package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

/**
 * Comment tags for rating an order, laid out in two columns.
 */
class TagsCallback extends ResultCallback<List<Beautician.Tag>> {
	final OrderCommentActivity activity;

	TagsCallback(OrderCommentActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Beautician.Tag> tags) {
		if (tags != null) {
			activity.showTags(tags);
		}
	}
}
