/*
 * Receives a prepared WeChat pay request, tags it with the order and sends it through the pay
 * screen's WeChat API; the pay buttons are enabled again once accept has passed a status to the
 * base class.
 */
package com.galriria.yimei.mei.controller;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class WechatPayCallback extends ResultCallback {

    final Orders.PayTaocan payTaocan;
    private final Order order;

    WechatPayCallback(Orders.PayTaocan payTaocan, ResultCallback callback, Order order) {
        super(callback);
        this.payTaocan = payTaocan;
        this.order = order;
    }

    @Override
    public void onSuccess(Object data) {
        sendWechatPay((PayReq) data);
    }

    public void sendWechatPay(PayReq req) {
        if (req != null) {
            // extData joins the order's remote id with "taocan", so order 42 gives "42taocan".
            req.extData = String.valueOf(order.getRemoteId()) + "taocan";
            payTaocan.wxApi.sendReq(req);
        }
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        payTaocan.setButtonsEnabled(true);
    }

}
