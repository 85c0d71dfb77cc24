package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

/**
 * Back callback for the login screen that finishes the activity.
 */
class LoginBackListener implements BackCallback {
    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.finish();
    }
}
