/*
 * Callback that makes its OrdersNew screen run loadAll when invoked.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class RefreshBackListener implements BackCallback {
    final OrdersNew owner;

    RefreshBackListener(OrdersNew owner) {
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.loadAll();
    }
}
