/*
 * On tap, shows the no-beauticians alert through the new-order screen's fragment manager, passing
 * this listener to the builder callback that fills in the dialog text.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.view.Dialog;

class OrdersNewNoBeauticiansClickListener implements View.OnClickListener {
    final OrdersNew ordersNew;

    OrdersNewNoBeauticiansClickListener(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Dialog.newInstance(ordersNew.getFragmentManager()).setBuilderCallback(new NoBeauticiansAlertCallback(this)).show();
    }
}
