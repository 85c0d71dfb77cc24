/*
 * Configures the dialog builder for the no-services alert with the default positive button, title
 * and message, changing the builder in place.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;

class NoServicesAlertCallback implements Dialog.BuilderCallback {
    final OrdersNew ordersNew;

    NoServicesAlertCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void back(Dialog.DialogBuilder builder) {
        builder.positiveDefault()
                .setTitle(R.string.orders_new_no_services_alert_title)
                .setMessage(R.string.orders_new_no_services_alert_message);
    }
}
