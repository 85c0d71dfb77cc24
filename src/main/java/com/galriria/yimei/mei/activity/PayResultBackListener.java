/*
 * On back, the pay result screen closes through closeWithResult.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class PayResultBackListener implements BackCallback {
    final PayResultActivity activity;

    PayResultBackListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.closeWithResult();
    }
}
