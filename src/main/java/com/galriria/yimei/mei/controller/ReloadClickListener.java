/*
 * Click handler that calls goToPay on the owning ShowTaocan screen, exactly as RetryClickListener
 * does.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReloadClickListener implements View.OnClickListener {
    final Orders.ShowTaocan owner;

    ReloadClickListener(Orders.ShowTaocan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        owner.goToPay();
    }
}
