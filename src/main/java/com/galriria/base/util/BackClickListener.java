/*
 * Click handler for the activity bar's close button. It reports the click to NBSEventTrace and
 * then finishes the activity it holds.
 */
package com.galriria.base.util;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class BackClickListener implements View.OnClickListener {
    final ActionBarController.ActivityActionBar actionBar;
    private final Activity activity;

    BackClickListener ( ActionBarController.ActivityActionBar actionBar, Activity activity ) {
        this.actionBar = actionBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.finish();
    }
}
