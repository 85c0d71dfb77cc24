/*
 * Reports the outcome of a WXPayEntryActivity order payment. On a successful server reply, it
 * writes the returned status into the order, calls update on it and opens the payment result
 * screen, unless it was built silent.
 */
package com.galriria.yimei.mei.wxapi;

import com.galriria.yimei.mei.activity.PayResultActivity;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class PayStatusCallback extends ResultCallback<Integer> {

    final WXPayEntryActivity activity;
    private final boolean silent;
    private final Order order;

    PayStatusCallback(WXPayEntryActivity activity, ResultCallback<Integer> callback, boolean silent, Order order) {
        super(callback);
        this.activity = activity;
        this.silent=silent;
        this.order = order;
    }

    @Override
    public void onSuccess(Integer data) {
        applyStatus(data);
    }

    /**
     * A silent callback does nothing with the status, so the order is left as it was and no screen
     * opens.
     */
    public void applyStatus(Integer status) {
        if (!silent) {
            order.setStatus(status).update();
            PayResultActivity.start(activity, order, 0);
        }
    }

}
