/*
 * Switches OrdersFragment to tab 1, the taocan tab, and shows it. A click while that tab is
 * already current does nothing.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TaocanOrdersTabClickListener implements View.OnClickListener {
    final OrdersFragment fragment;

    TaocanOrdersTabClickListener(OrdersFragment ordersFragment) {
        this.fragment = ordersFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (fragment.currentTab != 1) {
            fragment.currentTab = 1;
            fragment.showTaocanTab();
            // Orders are requested only while taocanOrders is still empty, so returning to the tab
            // reuses what was loaded.
            if (0 == fragment.taocanOrders.size()) {
                fragment.refreshOrders();
            }
        }
    }
}
