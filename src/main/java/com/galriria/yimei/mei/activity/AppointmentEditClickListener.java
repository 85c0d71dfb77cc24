/*
 * Opens the appointment editor for the appointment bound to this listener when its edit control is
 * tapped. The call passes false as the third argument of
 * AppointmentEditActivity.startWithAppointment.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Appointment;

class AppointmentEditClickListener implements View.OnClickListener {

    final AppointmentsActivity activity;
    private final Appointment appointment;

    AppointmentEditClickListener(final AppointmentsActivity activity, final Appointment appointment) {
        this.activity = activity;
        this.appointment = appointment;
    }

    @Override public void onClick(View view) {
        // The click is reported to the event tracer first, while this view is still on screen, and
        // only then does navigation start.
        NBSEventTrace.onClickEvent(view);
        AppointmentEditActivity.startWithAppointment(activity, appointment, false);
    }
}
