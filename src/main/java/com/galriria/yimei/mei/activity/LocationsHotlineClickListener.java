/*
 * Click handler that records the click for NBS event tracing. It then shows CommonHelper's call
 * dialog with the hotline taken from new Application().remembered().
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Application;

class LocationsHotlineClickListener implements View.OnClickListener {
    final LocationsNewActivity activity;

    LocationsHotlineClickListener(LocationsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        CommonHelper.showCallDialog(activity, new Application().remembered().getHotline());
    }
}
