/*
 * Opens the reset-password step with a new User that carries only the phone from the sign-in user,
 * so the password typed for sign-in is not passed on.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.User;

class SigninResetPasswordClickListener implements View.OnClickListener {

    final Welcome.Signin signin;

    SigninResetPasswordClickListener(Welcome.Signin signin) {
        this.signin = signin;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Welcome.ResetPassword resetPassword = new Welcome.ResetPassword();
        resetPassword.user = new User().setPhone(this.signin.user.getPhone());
        this.signin.getNavigator().push(resetPassword);
    }
}
