/*
 * Click handler for buying a taocan again. An unavailable taocan shows a toast; otherwise the
 * screen's applyRefund is called.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Taocan;

class RebuyClickListener implements View.OnClickListener {
    final Orders.ShowTaocan owner;
    private final Taocan taocan;

    RebuyClickListener(Orders.ShowTaocan owner, Taocan taocan) {
        this.owner = owner;
        this.taocan = taocan;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Either condition alone blocks the rebuy, e.g. status 5 with numLeft 0 still toasts.
        // applyRefund runs only when status is not 3 and numLeft is not 0.
        if (3 == taocan.getStatus() || taocan.getNumLeft() == 0) {
            ToastUtils.showShort(owner.getActivity(), R.string.orders_show_taocan_rebuy_off);
        } else {
            owner.applyRefund();
        }
    }
}
