/*
 * Handles the server response to creating an order from the new-order screen. On data, it copies
 * the created order's remote id and coupon amount onto the activity's order and opens the pay
 * screen for it. A null payload goes to onNoOrderCreated.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.api.Response;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMOrdersCreate;

class OrderCreateCallback extends ResponseHandler<VMOrdersCreate> {

    final OrdersNewActivity activity;

    OrderCreateCallback(OrdersNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Response<VMOrdersCreate> response) {
        super.handleResult(response);
        onNoOrderCreated();
    }

    @Override
    public void handleData(VMOrdersCreate result) {
        if (null != result) {
            Order order = result.toOrder();
            // Only the remote id and coupon amount come from the server's order; the other fields
            // of the activity's order stay as they were.
            activity.order.setRemoteId(order.getRemoteId());
            activity.order.setCouponAmount(order.getCouponAmount());

            PayActivity.start(activity, activity.order);
        } else {
            onNoOrderCreated();
        }
    }

    private void onNoOrderCreated() {

    }
}
