/*
 * Receives the Alipay order string and hands it to the pay activity, which starts the payment. On
 * an error status it runs the base handling first, then re-enables the pay buttons.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class AlipayCallback extends ResultCallback {
    final PayActivity activity;

    AlipayCallback(PayActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleAlipayResult((String) result);
    }

    public void handleAlipayResult(String result) {
        activity.startPayThread(result);
    }

    @Override
    public void accept(ApiStatus error) {
        // Base handling runs first, then after(), so the pay buttons are usable again even when
        // the request fails.
        super.accept(error);
        after();
    }

    @Override
    protected void after() {
        activity.setPayButtonsClickable(true);
    }
}
