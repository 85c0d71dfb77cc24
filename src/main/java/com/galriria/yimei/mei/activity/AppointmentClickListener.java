package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Orders;
import com.galriria.yimei.mei.controller.OrdersNew;

/**
 * The appointment tab opens the new-order screen over the current services; the pager stays on
 * its page. An empty cart sends the user back to the service tab from there.
 */
class AppointmentClickListener implements View.OnClickListener {
	final MainActivity activity;

	AppointmentClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Orders.start(activity, Orders.class, OrdersNew.class);
	}
}
