/*
 * Handles the add button of an available service: it calls rememberCurrents on the service, then,
 * if the adapter has a callback, calls its back method.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Service;

class ServiceSelectClickListener implements View.OnClickListener {

    final ServiceAdapter.ServiceViewHolder holder;

    private final Service service;

    ServiceSelectClickListener(ServiceAdapter.ServiceViewHolder holder, Service service) {
        this.holder = holder;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        service.rememberCurrents();
        // With no callback the service is still remembered but nothing else happens.
        if (holder.getAdapter().callback != null) {
            holder.getAdapter().callback.back();
        }
    }

}
