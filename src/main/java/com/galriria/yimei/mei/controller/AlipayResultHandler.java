/*
 * Turns payment results posted to this Handler into an AlipayResult and passes those with what ==
 * 1 to the owning PayTaocan screen. A null or blank payload is logged and dropped before any
 * parsing.
 */
package com.galriria.yimei.mei.controller;

import android.os.Handler;
import android.os.Message;

import com.galriria.base.StringUtils;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.external.AlipayResult;

class AlipayResultHandler extends Handler {

    final Orders.PayTaocan taocan;

    AlipayResultHandler(Orders.PayTaocan taocan) {
        this.taocan = taocan;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == null || StringUtils.isBlank(msg.obj.toString())) {
            Logger.error("alipay returns null, ingore");
            return;
        }
        AlipayResult alipayResult = new AlipayResult((String)msg.obj);
        // Only code 1 is acted on; results with other codes are parsed and then discarded.
        switch (msg.what) {
            case 1 :
                this.taocan.handlePayResult(alipayResult);
                break;
            default :
                break;
        }
    }
}
