package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.external.AlipayResult;
import com.galriria.yimei.mei.model.callback.ResultCallback;

/**
 * Shows the result after pay unless the pay session is already handled.
 * 
 */
class PayTaocanIntegerCallback extends ResultCallback {

    final Orders.PayTaocan payTaocan;
    private final AlipayResult paySession;

    PayTaocanIntegerCallback(Orders.PayTaocan payTaocan, ResultCallback callback, AlipayResult paySession) {
        super(callback);
        this.payTaocan = payTaocan;
        this.paySession = paySession;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload must be an Integer, or this throws ClassCastException.
        checkPayment((Integer) data);
    }

    /**
     * The amount is not used. The result is shown only if the pay session is not yet marked
     * handled.
     */
    public void checkPayment(Integer amount) {
        if (!paySession.isHandled()) {
            payTaocan.showResult();
        }
    }

}
