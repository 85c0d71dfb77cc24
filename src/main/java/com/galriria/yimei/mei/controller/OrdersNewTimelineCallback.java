/*
 * When the timeline picker reports a chosen day and time range, the new-order screen recomputes
 * its order; the passed day and range items are not forwarded.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.remote.model.VMTimeline;
import com.galriria.yimei.mei.view.TimelinePicker;

class OrdersNewTimelineCallback implements TimelinePicker.DateTimeSelectedCallback {
    final OrdersNew ordersNew;

    OrdersNewTimelineCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void back(VMTimeline.Item selectedDay, VMTimeline.Item selectedRange) {
        ordersNew.updateOrder();
    }
}
