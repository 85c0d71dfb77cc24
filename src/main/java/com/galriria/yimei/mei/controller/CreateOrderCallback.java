/*
 * Handles the create-order response for OrdersNew. A non-null payload becomes the owner's order
 * after update(), and the owner may then open payment. Otherwise the loading view gets a reload
 * action that calls createOrder again.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.api.Response;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMOrdersCreate;

class CreateOrderCallback extends ResponseHandler<VMOrdersCreate> {
    final OrdersNew owner;

    CreateOrderCallback(OrdersNew owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleData(VMOrdersCreate data) {
        if (data != null) {
            owner.loadingView.hide();
            owner.order = data.toOrder().update();
            owner.openPayIfNeeded();
        } else {
            retryCreateOrder();
        }
    }

    @Override
    public void handleResult(Response<VMOrdersCreate> r) {
        // After the base handling, a failed response only hides the loading view, while any other
        // result arms the retry.
        super.handleResult(r);
        if (r.isFailure()) {
            owner.loadingView.hide();
        } else {
            retryCreateOrder();
        }
    }

    private void retryCreateOrder() {
        owner.loadingView.setOnReloadListener(new CreateOrderRetryListener(this));
    }
}
