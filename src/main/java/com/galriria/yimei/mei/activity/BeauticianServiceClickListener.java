/*
 * Opens the service detail screen for the bound service. The host's getActivity() is the context,
 * and only the service's remote id is passed, not the Service object.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Service;

class BeauticianServiceClickListener implements View.OnClickListener {

    final BeauticianActivity activity;
    private final Service service;

    BeauticianServiceClickListener(final BeauticianActivity activity, final Service service) {
        this.activity = activity;
        this.service = service;
    }

    @Override public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ServiceActivity.start(activity.getActivity(), service.getRemoteId());
    }
}
