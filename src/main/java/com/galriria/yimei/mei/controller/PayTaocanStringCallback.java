/*
 * Receives an order string from a request and starts the Alipay payment with it through the pay
 * screen; whatever status reaches accept, the pay buttons are enabled again afterwards.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * Hands the returned order string to the alipay payment.
 * 
 */
class PayTaocanStringCallback extends ResultCallback {

    final Orders.PayTaocan payTaocan;

    PayTaocanStringCallback(Orders.PayTaocan payTaocan, ResultCallback callback) {
        super(callback);
        this.payTaocan = payTaocan;
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast to String, so any other type throws ClassCastException.
        onPayResult((String) data);
    }

    /**
     * @param chargeString The order string to pay with.
     */
    public void onPayResult(String chargeString) {
        payTaocan.startAlipay(chargeString);
    }

    @Override
    public void accept(ApiStatus status) {
        // The base class handles the status first; only then are the buttons enabled again.
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        payTaocan.setButtonsEnabled(true);
    }

}
