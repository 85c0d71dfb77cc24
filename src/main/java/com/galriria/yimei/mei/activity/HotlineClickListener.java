package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.helper.CommonHelper;

/**
 * Hotline line under the order: offers to call customer service.
 */
class HotlineClickListener implements View.OnClickListener {
	final OrderActivity activity;

	HotlineClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		CommonHelper.showCallDialog(activity, activity.hotline);
	}
}
