/*
 * Runs the Alipay SDK pay call with the order string and posts the returned result string to the
 * activity's handler as a message.
 */
package com.galriria.yimei.mei.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    private final String orderInfo;
    final PayActivity activity;

    AlipayPayTask(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay blocks until the Alipay flow returns its result string.
        String result = alipay.pay(orderInfo);
        Message msg = new Message();
        // PayHandler acts only on what = 1.
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
