/*
 * On back, resets the new-order screen's service dialog and makes the appoint button clickable
 * again.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class OrdersNewBackListener implements BackCallback {
    private final OrdersNewActivity activity;

    OrdersNewBackListener(OrdersNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.serviceDialog.reset();
        // Re-enabled so another appointment can be started.
        activity.appointButton.setClickable(true);
    }
}
