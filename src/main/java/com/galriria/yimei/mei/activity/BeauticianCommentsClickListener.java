/*
 * Starts the comments screen for the beautician bound at construction when the comments view is
 * clicked. The click is reported to the event tracer first, and the host activity is the launch
 * context.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Beautician;

class BeauticianCommentsClickListener implements View.OnClickListener {

    final BeauticianActivity activity;
    private final Beautician beautician;

    BeauticianCommentsClickListener(final BeauticianActivity activity, final Beautician beautician) {
        this.activity = activity;
        this.beautician = beautician;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        BeauticianCommentsActivity.start(activity, beautician);
    }
}
