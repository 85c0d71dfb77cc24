/*
 * Configures the dialog builder for the no-beauticians alert: the default positive button plus its
 * title and message, changed in place on the builder.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;

class NoBeauticiansAlertCallback implements Dialog.BuilderCallback {
    final OrdersNewNoBeauticiansClickListener clickListener;

    NoBeauticiansAlertCallback(OrdersNewNoBeauticiansClickListener clickListener) {this.clickListener = clickListener;}

    @Override
    public void back(Dialog.DialogBuilder builder) {
        builder.positiveDefault()
                .setTitle(R.string.orders_new_no_beauticians_alert_title)
                .setMessage(R.string.orders_new_no_beauticians_alert_message);
    }
}
