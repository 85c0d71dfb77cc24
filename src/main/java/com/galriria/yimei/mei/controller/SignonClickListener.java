/*
 * Validates the registration form and starts registration. The button is disabled first to block
 * repeated taps. A failing phone or password check re-enables it and shows the message; a valid
 * form calls doRegister, and SignonCallback.after re-enables the button on an error status.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.helper.SignInValidator;

class SignonClickListener implements View.OnClickListener {

    final Welcome.Signon signon;

    SignonClickListener(Welcome.Signon signion) {
        this.signon = signion;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        v.setEnabled(false);
        // Values are trimmed before validation and stay on the shared user, which SignonCallback
        // passes on to the code step.
        this.signon.user.setPhone(this.signon.phoneInput.getText().toString().trim())
            .setPassword(this.signon.passwordInput.getText().toString().trim());

        String valiPhone = SignInValidator.validatePhone(this.signon.user.getPhone());
        if (valiPhone != null) {
            v.setEnabled(true);
            new Dialog(valiPhone).show(this.signon.getFragmentManager(), "MY_DIALOG");
            return;
        }

        String valiPassword = SignInValidator.validatePassword(this.signon.user.getPassword());
        if (valiPassword != null) {
            v.setEnabled(true);
            new Dialog(valiPassword).show(this.signon.getFragmentManager(), "MY_DIALOG");
            return;
        }

        this.signon.doRegister();
    }
}
