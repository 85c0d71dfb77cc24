/*
 * On back, the registration screen finishes.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class RegisterBackListener implements BackCallback {
    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.finish();
    }
}
