/*
 * Fills in the order shown on Orders.PayTaocan from the payment-details response: the order price,
 * plus a new Taocan built from the package title and price. The loading view is hidden only after
 * showOrderInfo. On an error status the view instead gets a reload listener that loads the same
 * order again.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.remote.model.ViewTaocanPay;

class TaocanPayCallback extends ResultCallback {

    final Orders.PayTaocan payTaocan;

    TaocanPayCallback(Orders.PayTaocan payTaocan, ResultCallback fallback) {
        super(fallback);
        this.payTaocan = payTaocan;
    }

    @Override
    public void onSuccess(Object data) {
        applyTaocanPay((ViewTaocanPay)data);
    }

    public void applyTaocanPay(ViewTaocanPay orderTaocanPay) {
        this.payTaocan.order.setPrice(orderTaocanPay.orderPrice);
        Taocan taocan = new Taocan().setTitle(orderTaocanPay.taocanName)
                .setPrice(orderTaocanPay.taocanPrice);
        this.payTaocan.order.setTaocan(taocan);
        this.payTaocan.showOrderInfo();
        this.payTaocan.loadingView.hide();
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        this.payTaocan.loadingView.setOnReloadListener(new TaocanPayRetryListener(this));
    }
}
