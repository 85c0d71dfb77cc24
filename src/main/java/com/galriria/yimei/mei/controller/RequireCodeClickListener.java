/*
 * On tap, requests a verification code for the user's phone: starts the resend timer, disables the
 * retry text, and sends the request with a RequireCodeCallback chained to
 * Welcome.Code.rootCallback.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.remote.RemoteUser;

class RequireCodeClickListener implements View.OnClickListener {
    final Welcome.Code code;

    RequireCodeClickListener(Welcome.Code code) {this.code = code;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        code.timer.start();
        code.retryText.setEnabled(false);
        RequireCodeCallback requireCallback = new RequireCodeCallback(this, Welcome.Code.rootCallback);
        // flag 1 requests a reset-password code; every other value uses the plain code request.
        switch (code.flag) {
            case 1:
                RemoteUser.requireCodeOfResetPassword(code.user.getPhone(), requireCallback);
                break;
            default:
                RemoteUser.requireCode(code.user.getPhone(), requireCallback);
                break;
        }
    }
}
