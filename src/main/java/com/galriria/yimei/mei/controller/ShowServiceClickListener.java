/*
 * Opens the service page for one service of the taocan show screen, passing the service's remote
 * id and a footer label string taken from the screen's resources.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.model.Service;

class ShowServiceClickListener implements View.OnClickListener {
    final Taocans.Show show;
    /**
     * Fixed at construction, so each service row needs its own listener.
     */
    private final Service service;

    ShowServiceClickListener(Taocans.Show show, Service service) {this.show = show; this.service = service;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ServiceActivity.startWithFooter(show.getActivity(), service.getRemoteId(), show.getString(R.string.service_appointment_singe_product));
    }
}
