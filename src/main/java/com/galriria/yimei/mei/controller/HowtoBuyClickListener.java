/*
 * Click handler that opens the taocan's how-to-buy URL in Browser with newly built share data,
 * using the owning screen's activity as context.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.model.Taocan;

class HowtoBuyClickListener implements View.OnClickListener {
    final Orders.ShowTaocan owner;
    private final Taocan taocan;

    HowtoBuyClickListener(Orders.ShowTaocan owner, Taocan taocan) {
        this.owner = owner;
        this.taocan = taocan;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Browser.openWithShare(owner.getActivity(), taocan.getHowtoBuyUrl(),
            Browser.newShareData());
    }
}
