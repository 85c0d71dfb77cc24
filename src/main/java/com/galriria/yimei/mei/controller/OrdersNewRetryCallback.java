/*
 * Retry callback that asks the new-order screen to render its start time again.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class OrdersNewRetryCallback implements BackCallback {
    final OrdersNew ordersNew;

    OrdersNewRetryCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void back() {
        ordersNew.renderStartTime();
    }
}
