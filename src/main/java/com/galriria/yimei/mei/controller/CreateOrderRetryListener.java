/*
 * Reload action for the loading view that reissues order creation on the OrdersNew reached through
 * its callback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class CreateOrderRetryListener implements BackCallback {
    final CreateOrderCallback owner;

    CreateOrderRetryListener(CreateOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.owner.createOrder();
    }
}
