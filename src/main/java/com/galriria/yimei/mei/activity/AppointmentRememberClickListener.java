/*
 * On tap, the bound appointment is stored as the remembered current one, the activity's beautician
 * data is refreshed, and the appointments screen is closed.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Appointment;

class AppointmentRememberClickListener implements View.OnClickListener {

    final AppointmentsActivity activity;
    private final Appointment appointment;

    AppointmentRememberClickListener(final AppointmentsActivity activity, final Appointment appointment) {
        this.activity = activity;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Remembering runs before refreshBeauticians and finish, so whatever it stores already
        // exists when the refresh and the close run.
        appointment.rememberCurrent();
        activity.refreshBeauticians();
        activity.finish();
    }
}
