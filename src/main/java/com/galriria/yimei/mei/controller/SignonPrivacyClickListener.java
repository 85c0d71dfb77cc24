/*
 * Reports the click, then opens the privacy page through Browser, using Application.privacyUrl and
 * the registration screen's activity.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Application;

class SignonPrivacyClickListener implements View.OnClickListener {

    final Welcome.Signon signon;

    SignonPrivacyClickListener(Welcome.Signon signon) {
        this.signon = signon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Browser.open(signon.getActivity(), Application.privacyUrl());
    }
}
