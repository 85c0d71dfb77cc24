/*
 * Reload action for the loading view that calls updateOrder on the OrdersNew held by its
 * RecommendBeauticiansCallback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class RecommendRetryListener implements BackCallback {
    final RecommendBeauticiansCallback owner;

    RecommendRetryListener(RecommendBeauticiansCallback owner) {
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.owner.updateOrder();
    }
}
