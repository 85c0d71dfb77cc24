/*
 * Pull listener for the coupons list. Pulling down resets paging before it loads, so the next
 * response starts the list over. Pulling up loads with the current paging state.
 */
package com.galriria.yimei.mei.activity;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class CouponsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CouponsActivity activity;

    CouponsRefreshListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        activity.resetPaging();
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        activity.loadData();
    }
}
