/*
 * Loads an order for the ShowTaocan screen. On success the loading view is hidden and a non-null
 * order is stored and shown. Any status passed to accept, after the base handling, leaves a reload
 * action that reruns onUserChanged.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class ShowTaocanOrderCallback extends ResultCallback {
    final Orders.ShowTaocan owner;

    ShowTaocanOrderCallback(Orders.ShowTaocan owner, ResultCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        onOrderLoaded((Order) object);
    }

    public void onOrderLoaded(Order order) {
        owner.loadingView.hide();
        // A null order only hides the loading view and keeps the previous order on screen.
        if (order != null) {
            owner.order = order;
            owner.showOrder();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        owner.loadingView.setOnReloadListener(new ReloadBackListener(this));
    }

}
