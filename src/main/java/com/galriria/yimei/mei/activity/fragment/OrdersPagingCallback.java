/*
 * Handles the reply to an orders page requested by pulling up. Success and failure both end in
 * after(), which stops the pull-up animation and redraws the orders tab.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

/**
 * Paging variant for the orders list. It appends to fragment.orders and records ordersPage, then
 * calls ordersList.onPullUpRefreshComplete() rather than hiding the loading view.
 */
class OrdersPagingCallback extends BiDataCallback<List<Order>, Integer> {
    final OrdersFragment fragment;

    OrdersPagingCallback(OrdersFragment ordersFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = ordersFragment;
    }

    @Override
    public void accept(List<Order> list, Integer num) {
        // The page number is stored before the list is checked, so an empty final page still
        // updates it.
        fragment.ordersPage = num;
        if (!CollectionUtils.isEmpty(list)) {
            fragment.orders.addAll(list);
        }
        after();
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        super.accept(apiStatus);
        // On failure, the base handling runs first and then after(), so the pull-up indicator
        // stops.
        after();
    }

    @Override
    protected void after() {
        fragment.ordersList.onPullUpRefreshComplete();
        fragment.showOrdersTab();
    }
}
