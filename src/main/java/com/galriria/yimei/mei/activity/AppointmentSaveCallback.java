/*
 * Handles the result of saving an appointment for the new-order screen. A saved appointment is
 * stored as current and the screen refreshes. A null result opens the appointment editor with a
 * StartMe callback extra and closes this screen.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class AppointmentSaveCallback extends ResultCallback {
    private final OrdersNewActivity activity;

    AppointmentSaveCallback(OrdersNewActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleAppointment((Appointment) result);
    }

    public void handleAppointment(Appointment appointment) {
        if (null != appointment) {
            appointment.update().rememberCurrent();
            activity.refresh();
        } else {
            activity.startActivity(OrdersNewActivity.putCallbackExtra(
                    new Intent(activity.getContext(), AppointmentEditActivity.class), new OrdersNewActivity.StartMe()));
            // finish() after startActivity, so the editor takes this screen's place.
            activity.finish();
        }
    }
}
