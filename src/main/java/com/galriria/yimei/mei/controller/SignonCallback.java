/*
 * Completes registration for Welcome.Signon. On success it pushes a verification-code step with
 * the signon user and flag 0. Error statuses map to dialog messages, and every API-status path
 * re-enables the submit button.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class SignonCallback extends ObjectCallback {

    final Welcome.Signon signon;

    SignonCallback(Welcome.Signon signon, ResultCallback fallback) {
        super(fallback);
        this.signon = signon;
    }

    @Override
    public void run() {
        Welcome.Code code = new Welcome.Code();
        code.user = this.signon.user;
        code.flag = 0;
        this.signon.getNavigator().push(code);
    }

    @Override
    public void accept(ApiStatus status) {
        // 0 means no mapped code. 1003, 1001 and 1002 are tested in that order, and each picks a
        // string resource; other codes show no dialog.
        int errorMsg = 0;
        if (status.isCode1003()) {
            errorMsg = R.string.dialog_regist_again;
        } else if (status.isCode1001()) {
            errorMsg = R.string.dialog_signin_phone_error;
        } else if (status.isCode1002()) {
            errorMsg = R.string.dialog_signin_password_error;
        }
        if (errorMsg != 0) {
            new Dialog(errorMsg).show(this.signon.getFragmentManager(), "MY_DIALOG");
        }
        after();
    }

    @Override
    protected void after() {
        this.signon.submitButton.setEnabled(true);
    }
}
