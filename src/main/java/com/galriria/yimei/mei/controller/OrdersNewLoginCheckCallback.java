/*
 * Runs after a login check from the new-order screen: a logged-in session loads the screen's data,
 * otherwise the screen goes back.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.App;

class OrdersNewLoginCheckCallback implements BackCallback {
    final OrdersNew ordersNew;

    OrdersNewLoginCheckCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void back() {
        if (App.getSession().isLoggedIn()) {
            ordersNew.loadAll();
        } else {
            ordersNew.goBack();
        }
    }
}
