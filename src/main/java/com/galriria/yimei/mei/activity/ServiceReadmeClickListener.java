/*
 * Opens the readme URL in the browser when the service change description is tapped. It holds the
 * ServiceLoadCallback that created it and reaches the activity through that callback's field.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Order;

class ServiceReadmeClickListener implements View.OnClickListener {

    final ServiceLoadCallback parent;
    private final Order.Readme readme;

    ServiceReadmeClickListener(final ServiceLoadCallback parent, final Order.Readme readme) {
        this.parent = parent;
        this.readme = readme;
    }

    @Override public void onClick(final View view) {
        NBSEventTrace.onClickEvent(view);
        Browser.open(parent.activity, readme.getUrl());
    }
}
