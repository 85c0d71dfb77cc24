/*
 * Runs an Alipay payment for a prepared order string on whichever thread executes this runnable,
 * then hands the raw result string to the pay screen's handler.
 */
package com.galriria.yimei.mei.controller;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    final Orders.PayTaocan payTaocan;
    private final String orderInfo;

    AlipayRunnable(Orders.PayTaocan payTaocan, String orderInfo) {
        this.payTaocan = payTaocan;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {

        // build the PayTask object.
        PayTask alipay = new PayTask(payTaocan.getActivity());
        // call the pay interface to get the payment results.
        String result = alipay.pay(orderInfo);

        // The message uses what 1 and carries the result string in obj for the handler to read.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payTaocan.handler.sendMessage(msg);

    }

}
