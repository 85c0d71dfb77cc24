/*
 * Click handler for OrdersNew: it sets the owner's pendingRefresh flag, then opens the
 * appointments screen for the owner's current appointment, passing its remote id and true.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.AppointmentsActivity;

class AppointmentClickListener implements View.OnClickListener {
    final OrdersNew owner;

    AppointmentClickListener(OrdersNew owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        owner.pendingRefresh = true;
        AppointmentsActivity.start(owner.getActivity(),
            owner.appointment.getRemoteId(), true);
    }
}
