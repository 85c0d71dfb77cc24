/*
 * Result callback that treats the success response as a list of Appointment and calls update() on
 * each element; a null response does nothing.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class AppointmentUpdateCallback extends ResultCallback {

    AppointmentUpdateCallback(ResultCallback result) {
        super(result);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast is unchecked, so a list holding other types fails only when the loop takes an
        // element as an Appointment.
        updateAppointments((List<Appointment>) response);
    }

    public void updateAppointments(List<Appointment> appointments) {
        if (appointments != null) {
            for (Appointment appointment : appointments) {
                appointment.update();
            }
        }
    }

}
