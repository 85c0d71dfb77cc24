/*
 * Validates the phone and password typed on the reset-password screen. When both pass, it pushes a
 * verification-code step carrying the user with flag 1. Invalid input shows the validator's
 * message in a dialog and stops.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.helper.SignInValidator;

class ResetPasswordClickListener implements View.OnClickListener {

    final Welcome.ResetPassword resetPassword;

    ResetPasswordClickListener(Welcome.ResetPassword resetPassword) {
        this.resetPassword = resetPassword;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Trimmed values are written into the shared user before validation, so the user keeps
        // them even when a check fails.
        this.resetPassword.user.setPhone(this.resetPassword.phoneInput.getText().toString().trim())
            .setPassword(this.resetPassword.passwordInput.getText().toString().trim());

        String valiPhone = SignInValidator.validatePhone(this.resetPassword.user.getPhone());
        if (valiPhone != null) {
            new Dialog(valiPhone).show(resetPassword.getFragmentManager(), "MY_DIALOG");
            return;
        }

        String valiPassword = SignInValidator.validatePassword(this.resetPassword.user.getPassword());
        if (valiPassword != null) {
            new Dialog(valiPassword).show(resetPassword.getFragmentManager(), "MY_DIALOG");
            return;
        }

        Welcome.Code code = new Welcome.Code();
        code.user = this.resetPassword.user;
        // This flow uses flag 1; SignonCallback pushes the same step with flag 0.
        code.flag = 1;
        this.resetPassword.getNavigator().push(code);
    }
}
