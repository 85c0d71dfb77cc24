/*
 * Connects the package orders list's pull events to OrdersFragment: a pull-up requests the next
 * page through loadMoreTaocanOrders, and a pull-down does nothing.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class TaocanOrdersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrdersFragment fragment;

    TaocanOrdersRefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadMoreTaocanOrders();
    }
}
