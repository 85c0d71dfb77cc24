/*
 * Reports the click, then moves from sign-in to registration by pushing a new Welcome.Signon step
 * on the sign-in screen's navigator.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SigninSignonClickListener implements View.OnClickListener {

    final Welcome.Signin signin;

    SigninSignonClickListener(Welcome.Signin signin) {
        this.signin = signin;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.signin.getNavigator().push(new Welcome.Signon());
    }
}
