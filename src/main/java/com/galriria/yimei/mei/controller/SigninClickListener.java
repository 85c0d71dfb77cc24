/*
 * Validates the sign-in form and starts the login. The button is disabled at once to block
 * repeated taps. Each validation failure re-enables it and shows the message; a valid form calls
 * doLogin and leaves re-enabling to SigninCallback.after.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.helper.SignInValidator;

class SigninClickListener implements View.OnClickListener {

    final Welcome.Signin signin;

    SigninClickListener(Welcome.Signin signin) {
        this.signin = signin;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        v.setEnabled(false);
        // Trimmed input is stored on the shared user, which SigninCallback later updates with the
        // returned ids.
        this.signin.user.setPhone(this.signin.phoneInput.getText().toString().trim())
            .setPassword(this.signin.passwordInput.getText().toString().trim());

        String valiPhone = SignInValidator.validatePhone(this.signin.user.getPhone());
        if (valiPhone != null) {
            v.setEnabled(true);
            new Dialog(valiPhone).show(this.signin.getFragmentManager(), "MY_DIALOG");
            return;
        }

        String valiPassword = SignInValidator.validatePassword(this.signin.user.getPassword());
        if (valiPassword != null) {
            v.setEnabled(true);
            new Dialog(valiPassword).show(this.signin.getFragmentManager(), "MY_DIALOG");
            return;
        }

        this.signin.doLogin();
    }
}
