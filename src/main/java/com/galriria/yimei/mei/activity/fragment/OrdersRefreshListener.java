/*
 * Feeds the orders list's pull-to-refresh gestures to the fragment, where only a pull-up does
 * anything.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class OrdersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final OrdersFragment fragment;

	OrdersRefreshListener(OrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// do nothing
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMoreOrders();
	}
}
