/*
 * On tap, flags the new-order screen for a timeline refresh and then submits it, so the flag is
 * already set when submit runs.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrdersNewRefreshClickListener implements View.OnClickListener {
    final OrdersNew ordersNew;

    OrdersNewRefreshClickListener(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ordersNew.pendingTimelineRefresh = true;
        ordersNew.submit();
    }
}
