/*
 * Handles the first page of the orders list for Orders.Index. It hides the loading view, records
 * the refresh state from the response, appends any returned orders and has the host update its
 * list state. On failure, after() installs a reload listener that calls the host's onReload.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class OrdersLoadCallback extends BiDataCallback<List<Order>, Integer> {

    final Orders.Index orders;

    OrdersLoadCallback(Orders.Index orders, ResultCallback fallback) {
        super(fallback);
        this.orders = orders;
    }

    @Override
    public void accept(List<Order> orderList, Integer refresh) {
        this.orders.loadingView.hide();
        this.orders.refreshState = refresh;
        if (!CollectionUtils.isEmpty(orderList)) {
            this.orders.orders.addAll(orderList);
        }
        this.orders.updateListState();
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        // A new retry listener replaces the old one on every failure.
        this.orders.loadingView.setOnReloadListener(new OrdersRetryListener(this));
        this.orders.updateListState();
    }
}
