package com.galriria.base.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FragmentClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.onBackPressed();
    }
}
