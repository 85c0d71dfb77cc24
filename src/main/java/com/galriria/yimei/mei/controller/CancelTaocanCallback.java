/*
 * Result callback for cancelling a taocan order. The status the server returns is written into the
 * owning screen's order, a success toast is shown, and the screen is refreshed.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class CancelTaocanCallback extends ResultCallback {
    final CancelTaocanClickListener parent;

    CancelTaocanCallback(CancelTaocanClickListener parent, ResultCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object object) {
        // The payload must be an Integer, because any other type throws ClassCastException at this
        // cast.
        onCancelSuccess((Integer) object);
    }

    public void onCancelSuccess(Integer status) {
        parent.owner.order.setStatus(status);
        ToastUtils.showShort(parent.owner.getActivity(), R.string.orders_show_taocan_cancel_successful);
        parent.owner.refresh();
    }
}
