/*
 * Stores a loaded payment status on the activity's order and saves it. When the status is 3, the
 * pay screen finishes.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.callback.ResultCallback;

class PayStatusCallback extends ResultCallback {
    private final PayActivity activity;

    PayStatusCallback(PayActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onPayStatusLoaded((Integer) result);
    }

    public void onPayStatusLoaded(Integer result) {
        activity.order.setStatus(result).update();
        // Any other status leaves the pay screen open.
        if (activity.order.isStatus(3)) {
            activity.finish();
        }
    }
}
