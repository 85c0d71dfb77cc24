package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;

/**
 * Checks or unchecks a cancel reason; the keyed tag holds the checked state.
 */
class ReasonClickListener implements View.OnClickListener {
	final OrderCancelActivity activity;

	ReasonClickListener(OrderCancelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		boolean checked = !((Boolean) v.getTag(R.id.order_cancel_reason_remote_ids_parent)).booleanValue();
		v.setTag(R.id.order_cancel_reason_remote_ids_parent, checked);
		v.setSelected(checked);
	}
}
