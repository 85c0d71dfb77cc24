/*
 * Opens the beautician picker from the new-order screen, filtered by the level remote ids of the
 * chosen services, the appointment's remote id and the timeline's selected ids.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.image.ServiceFilter;

class OrdersNewBeauticiansClickListener implements View.OnClickListener {
    final OrdersNew ordersNew;

    OrdersNewBeauticiansClickListener(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Marks the screen for a services refresh before leaving it.
        ordersNew.pendingServicesRefresh = true;
        ordersNew.getNavigator().push(new BeauticiansIndexPickA().withFilters(
                ServiceFilter.levelRemoteIds(ordersNew.services), ordersNew.appointment.getRemoteId(), ordersNew.timelinePicker.getSelectedIds()));
    }
}
