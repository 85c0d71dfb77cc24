/*
 * When payment completes, sets the activity's order to status 3, saves it, and opens the pay
 * result screen with code 3.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class PayDoneCallback extends ObjectCallback {
    final PayActivity activity;

    PayDoneCallback(PayActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.order.setStatus(3).update();
        PayResultActivity.start(activity, activity.order, 3);
    }
}
