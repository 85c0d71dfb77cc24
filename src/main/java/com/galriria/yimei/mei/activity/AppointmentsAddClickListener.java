/*
 * Opens the appointment editor with an empty Intent when the add control is tapped, so the editor
 * starts with no appointment extras. It passes the same false third argument as the edit listener.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AppointmentsAddClickListener implements View.OnClickListener {

    final AppointmentsActivity activity;

    AppointmentsAddClickListener(final AppointmentsActivity activity) { this.activity = activity; }

    @Override public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        AppointmentEditActivity.startWithIntent(activity, new Intent(), false);
    }
}
