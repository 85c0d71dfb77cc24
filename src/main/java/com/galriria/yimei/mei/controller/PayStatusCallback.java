/*
 * Applies a fetched payment status to the order on Orders.PayResultTaocan and redraws its status
 * view. A success, an API status or a server error each dismiss the loading dialog when it exists,
 * so it does not stay up after the request ends.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class PayStatusCallback extends ResultCallback {

    final Orders.PayResultTaocan taocan;

    PayStatusCallback(Orders.PayResultTaocan taocan, ResultCallback fallback) {
        super(fallback);
        this.taocan = taocan;
    }

    @Override
    public void onSuccess(Object data) {
        applyPayStatus(((Integer)data));
    }

    public void applyPayStatus(Integer status) {
        // The status is set on the order before updateStatusView, so the view reads the new value.
        this.taocan.order.setStatus(status);
        this.taocan.updateStatusView();
        if (this.taocan.loadingDialog != null) {
            this.taocan.loadingDialog.dismiss();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        if (this.taocan.loadingDialog != null) {
            this.taocan.loadingDialog.dismiss();
        }
    }

    @Override
    public void onServerError() {
        super.onServerError();
        if (this.taocan.loadingDialog != null) {
            this.taocan.loadingDialog.dismiss();
        }
    }
}
