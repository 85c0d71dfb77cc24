/*
 * When a date and time are picked on the timeline, submits the appointment on the new-order
 * screen. The current and selected items are not read here.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.remote.model.VMTimeline;
import com.galriria.yimei.mei.view.TimelinePicker;

class OrdersNewScheduleListener implements TimelinePicker.DateTimeSelectedCallback {
    private final OrdersNewActivity activity;

    OrdersNewScheduleListener(OrdersNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back(VMTimeline.Item current, VMTimeline.Item selected) {
        activity.submitAppointment();
    }
}
