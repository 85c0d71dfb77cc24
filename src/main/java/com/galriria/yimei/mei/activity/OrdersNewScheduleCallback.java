/*
 * Receives the beautician's schedules for the new-order screen and passes them to showSchedules.
 * Error code 1013 shows a schedule-full dialog, and other errors go to the base handling. The
 * after step makes the appoint button clickable again.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.Schedule;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class OrdersNewScheduleCallback extends ResultCallback {
    private final OrdersNewActivity activity;

    OrdersNewScheduleCallback(OrdersNewActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        loadSchedules((List<Schedule>) result);
    }

    public void loadSchedules(List<Schedule> schedules) {
        activity.showSchedules(schedules);
    }

    @Override
    public void accept(ApiStatus error) {
        // Code 1013 bypasses super.accept, so only the schedule-full dialog is shown for it.
        if (error.isCode1013()) {
            new Dialog(R.string.appointment_failed_title,
                    R.string.appointment_failed_beautician_schedule_full).show(activity.getFragmentManager(), "MY_DIALOG");
        } else {
            super.accept(error);
        }
    }

    @Override
    protected void after() {
        activity.appointButton.setClickable(true);
    }
}
