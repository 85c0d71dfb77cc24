/*
 * Opens the detail screen for one taocan when its pager page is tapped. The taocan is fixed at
 * construction. After NBSEventTrace records the click, Taocans.start launches Taocans.Show with
 * arguments built from that taocan's remote id.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.model.Taocan;

class TaocanClickListener implements View.OnClickListener {
    /**
     * Used only for its activity field, the context Taocans.start launches from.
     */
    final TaocanPagerAdapter adapter;
    private final Taocan taocan;

    TaocanClickListener(TaocanPagerAdapter taocanPagerAdapter, Taocan taocan) {
        this.adapter = taocanPagerAdapter;
        this.taocan = taocan;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Taocans.start(adapter.activity, Taocans.class, Taocans.Show.class,
                Taocans.Show.createArguments(this.taocan.getRemoteId()));
    }
}
