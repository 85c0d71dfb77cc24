package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HomeTagClickListener implements View.OnClickListener {

    final Home home;

    HomeTagClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Tab views must carry an Integer tag. A null or non-Integer tag throws here.
        this.home.showTab(((Integer)v.getTag()));
    }
}
