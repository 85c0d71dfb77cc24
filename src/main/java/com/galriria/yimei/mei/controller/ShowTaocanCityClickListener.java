/*
 * Handles a tap on the city of an order's taocan: it looks up the local City by the taocan's city
 * remote id and asks the user to confirm switching to it, with TaocanShowBackListener receiving
 * the answer.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.image.AppUtil;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Taocan;

class ShowTaocanCityClickListener implements View.OnClickListener {

    final Orders.ShowTaocan showTaocan;

    ShowTaocanCityClickListener(Orders.ShowTaocan showTaocan) {
        this.showTaocan = showTaocan;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Taocan taocan = showTaocan.order.getTaocan();
        // An order without a taocan makes the tap do nothing.
        if (taocan != null) {
            City city = City.find(City.class, taocan.getCityRemoteId());
            AppUtil.confirmCitySwitch(showTaocan.getFragmentManager(), city,
                    new TaocanShowBackListener(this));
        }
    }

}
