/*
 * Reports the click to NBSEventTrace, then switches the main screen to the tab index stored as an
 * Integer tag on the clicked view.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.MainActivity;

class HomeTagClickListener implements View.OnClickListener {

    final MainActivity home;

    HomeTagClickListener(MainActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.home.selectTab(((Integer)v.getTag()));
    }
}
