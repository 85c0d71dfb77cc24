/*
 * Switches OrdersFragment to the plain orders list when its tab is clicked. The click is reported
 * first. If the plain list is not already current, currentTab becomes 0 and the list is shown, and
 * an empty list is then reloaded from page 1.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class OrdersTabClickListener implements View.OnClickListener {
    final OrdersFragment fragment;

    OrdersTabClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (this.fragment.currentTab != 0) {
            this.fragment.currentTab = 0;
            this.fragment.showOrdersTab();
            if (this.fragment.orders.size() == 0) {
                this.fragment.refreshOrders();
            }
        }
    }
}
