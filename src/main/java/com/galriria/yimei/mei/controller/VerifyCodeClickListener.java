/*
 * Submits the typed verification code: the tapped view is disabled, the trimmed input is stored on
 * the screen, and the code goes to resetPassword when flag is 1 or to verifyCode otherwise, with a
 * VerifyCodeCallback handling the result.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.remote.RemoteUser;

class VerifyCodeClickListener implements View.OnClickListener {
    final Welcome.Code code;

    VerifyCodeClickListener(Welcome.Code code) {this.code = code;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Disabled before the request is sent; nothing in this listener enables the view again.
        v.setEnabled(false);
        code.inputCode = code.codeInput.getText().toString().trim();
        VerifyCodeCallback verifyCallback = new VerifyCodeCallback(this, Welcome.Code.rootCallback);
        switch (code.flag) {
            case 1:
                RemoteUser.resetPassword(code.user.getPhone(), code.user.getPassword(), code.inputCode, verifyCallback);
                break;
            default:
                RemoteUser.verifyCode(code.user.getPhone(), code.inputCode, verifyCallback);
                break;
        }
    }
}
