/*
 * On back, the SMS verification screen finishes.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class RegisterSmsBackListener implements BackCallback {
    final RegisterSmsActivity activity;

    RegisterSmsBackListener(RegisterSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.finish();
    }
}
