/*
 * Reload action for the orders loading view. It calls onReload on the host, reached through the
 * failed load callback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class OrdersRetryListener implements BackCallback {

    final OrdersLoadCallback loader;

    OrdersRetryListener(OrdersLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void back() {
        this.loader.orders.onReload();
    }
}
