/*
 * Receives the messages posted by AlipayPayTask. It parses each non-null result string into an
 * AlipayResult and passes it to the activity for what = 1.
 */
package com.galriria.yimei.mei.activity;

import android.os.Handler;
import android.os.Message;

import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.external.AlipayResult;

class PayHandler extends Handler {
    final PayActivity activity;

    PayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null result is only logged; no payment outcome is handled for it.
        if (msg.obj == null) {
            Logger.error("alipay returns null, ingore");
        } else {
            AlipayResult result = new AlipayResult((String) msg.obj);
            // Only what = 1 is handled; other codes are parsed and then dropped.
            switch (msg.what) {
                case 1: {
                    activity.handlePayResult(result);
                    break;
                }
            }
        }
    }
}
