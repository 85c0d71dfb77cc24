/*
 * Receives a prepared WeChat pay request, tags it with the order's remote id, marks the pay screen
 * for refresh, and sends it through the activity's WeChat API. On an error status it runs the base
 * handling and then re-enables the pay buttons.
 */
package com.galriria.yimei.mei.activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class WechatPayCallback extends ResultCallback {
    private final Order order;

    final PayActivity activity;

    WechatPayCallback(PayActivity activity, ResultCallback orig, Order order) {
        super(orig);
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(Object result) {
        onWechatPayReady((PayReq) result);
    }

    @Override
    public void accept(ApiStatus error) {
        super.accept(error);
        after();
    }

    @Override
    protected void after() {
        activity.setPayButtonsClickable(true);
    }

    public void onWechatPayReady(PayReq req) {
        if (null != req) {
            // Set before sendReq, so the request carries the order's remote id.
            req.extData = order.getRemoteId();
            // Flagged before the request goes out; a null request sets neither the flag nor sends
            // anything.
            activity.pendingRefresh = true;
            activity.wxApi.sendReq(req);
        }
    }
}
