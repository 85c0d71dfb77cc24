/*
 * Switches the main activity to its services tab; the held new-order screen is never read, so the
 * result is the same for any caller.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;

class OrdersNewMainTabCallback implements BackCallback {
    final OrdersNew ordersNew;

    OrdersNewMainTabCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void back() {
        MainActivity.launchTab(MainTabFragment.TAB_SERVICES);
    }
}
