/*
 * Opens ServiceActivity for the tapped row's service remote id, passing a footer text chosen by
 * whether the row was in the available section.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.model.Service;

class ServiceAddClickListener implements View.OnClickListener {

    final ServiceAdapter.ServiceViewHolder holder;

    private final Service service;
    /**
     * True for rows from the available list, choosing the service_add_this text; otherwise
     * service_dont_add_this is used.
     */
    private final boolean addThis;

    ServiceAddClickListener(ServiceAdapter.ServiceViewHolder holder, Service service, boolean addThis) {
        this.holder = holder;
        this.service = service;
        this.addThis = addThis;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The context comes from the row view, so the activity starts from the context that
        // inflated the list.
        ServiceActivity.startKeepingCurrentsWithFooter(
                holder.itemView.getContext(),
                service.getRemoteId(),
                addThis ? holder.itemView.getResources().getString(R.string.service_add_this)
                        : holder.itemView.getResources().getString(R.string.service_dont_add_this));
    }

}
