/*
 * Opens the services picker from the new-order screen, filtered by the level remote ids of the
 * current services and the appointment's remote id, after setting the screen's general refresh
 * flag.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.image.ServiceFilter;

class OrdersNewServicesClickListener implements View.OnClickListener {
    final OrdersNew ordersNew;

    OrdersNewServicesClickListener(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ordersNew.pendingRefresh = true;
        ordersNew.getNavigator().push(new ServicesIndexPick()
                .withFilters(ServiceFilter.levelRemoteIds(ordersNew.services), ordersNew.appointment.getRemoteId()));
    }
}
