/*
 * Handles the order status loaded after an Alipay payment. If the parsed Alipay result is not
 * invalid, it stores that status on the activity's order and opens the pay result screen with code
 * 3.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.external.AlipayResult;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class AlipayStatusCallback extends ResultCallback {
    private final AlipayResult alipayResult;
    final PayActivity activity;

    AlipayStatusCallback(PayActivity activity, ResultCallback orig, AlipayResult alipayResult) {
        super(orig);
        this.activity = activity;
        this.alipayResult = alipayResult;
    }

    @Override
    public void onSuccess(Object result) {
        onAlipayStatusLoaded((Integer) result);
    }

    public void onAlipayStatusLoaded(Integer result) {
        // An invalid Alipay result leaves both the order and the screen untouched, so the loaded
        // status is dropped.
        if (!alipayResult.isInvalid()) {
            activity.order.setStatus(result).update();
            PayResultActivity.start(activity, activity.order, 3);
        }
    }
}
