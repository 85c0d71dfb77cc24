/*
 * Opens the Taocans Show screen for the bound Taocan when clicked, with arguments built from its
 * remote id. The click is reported to the event tracer first, and the service activity is the
 * launch context.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.model.Taocan;

class TaocanClickListener implements View.OnClickListener {

    final ServiceActivity activity;
    private final Taocan taocan;

    TaocanClickListener(final ServiceActivity activity, final Taocan taocan) {
        this.activity = activity;
        this.taocan = taocan;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTrace.onClickEvent(view);
        Taocans.start(activity, Taocans.class, Taocans.Show.class, Taocans.Show.createArguments(taocan.getRemoteId()));
    }
}
