/*
 * On tap, records the click and resets the new-order screen's timeline, setting no refresh flag.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrdersNewReloadClickListener implements View.OnClickListener {
    final OrdersNew ordersNew;

    OrdersNewReloadClickListener(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ordersNew.resetTimeline();
    }
}
