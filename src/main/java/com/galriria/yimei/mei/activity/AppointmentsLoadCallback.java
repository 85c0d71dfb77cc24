/*
 * Rebuilds the activity's appointment list from a successful load. Old entries are cleared, each
 * loaded appointment is added after update(), and the activity then redraws the list.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class AppointmentsLoadCallback extends ResultCallback<List<Appointment>> {

    final AppointmentsActivity activity;

    AppointmentsLoadCallback(final AppointmentsActivity activity, final ResultCallback<List<Appointment>> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void onSuccess(final List<Appointment> appointments) { showAppointments(appointments); }

    public void showAppointments(final List<Appointment> appointments) {
        // A null list leaves the current appointments and display untouched. An empty list clears
        // them and shows nothing.
        if (null != appointments) {
            activity.clearAppointments();
            for (Appointment appointment : appointments)
                activity.appointments.add(appointment.update());
            activity.showAppointments();
        }
    }
}
