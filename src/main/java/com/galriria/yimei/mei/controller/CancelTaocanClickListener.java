/*
 * Click handler that asks the server to cancel the shown taocan order by its remote id. The
 * outcome goes to a CancelTaocanCallback that wraps the screen's shared root callback.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

class CancelTaocanClickListener implements View.OnClickListener {
    final Orders.ShowTaocan owner;

    CancelTaocanClickListener(Orders.ShowTaocan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        RemoteOrder.cancelTaocan(owner.order.getRemoteId(), new CancelTaocanCallback(this, Orders.ShowTaocan.rootCallback));
    }
}
