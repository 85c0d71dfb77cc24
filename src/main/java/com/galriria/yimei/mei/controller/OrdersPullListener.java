/*
 * Sends the pull-up gesture on the orders list to the host's loadMore. The pull-down handler is
 * empty, so only pull-up starts a load.
 */
package com.galriria.yimei.mei.controller;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class OrdersPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final Orders.Index orders;

    OrdersPullListener(Orders.Index orders) {
        this.orders = orders;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        orders.loadMore();
    }
}
