package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.external.AlipayResult;
import com.galriria.yimei.mei.model.callback.ResultCallback;

/**
 * Shows the result after pay once Alipay has answered.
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
     * The amount is not used. The result is shown whenever Alipay answered a status, as on the
     * order pay screen.
     */
    public void checkPayment(Integer amount) {
        if (!paySession.isInvalid()) {
            payTaocan.showResult();
        }
    }

}
