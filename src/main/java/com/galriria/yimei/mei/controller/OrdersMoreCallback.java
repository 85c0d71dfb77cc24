/*
 * Handles a further page of orders: it stores the refresh state and appends any returned orders.
 * On both success and failure, after() ends the pull-up spinner and refreshes the list state.
 * Unlike OrdersLoadCallback, it leaves the loading view alone and sets no reload listener.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class OrdersMoreCallback extends BiDataCallback<List<Order>, Integer> {

    final Orders.Index orders;

    OrdersMoreCallback(Orders.Index orders, ResultCallback fallback) {
        super(fallback);
        this.orders = orders;
    }

    @Override
    public void accept(List<Order> orderList, Integer refresh) {
        this.orders.refreshState = refresh;
        if (!CollectionUtils.isEmpty(orderList)) {
            this.orders.orders.addAll(orderList);
        }
        after();
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        this.orders.ordersList.onPullUpRefreshComplete();
        this.orders.updateListState();
    }
}
