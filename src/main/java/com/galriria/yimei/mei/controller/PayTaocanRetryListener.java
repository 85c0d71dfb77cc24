/*
 * Reload action for the loading view that calls applyRefund on the ShowTaocan screen held by its
 * PayTaocanCallback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class PayTaocanRetryListener implements BackCallback {
    final PayTaocanCallback owner;

    PayTaocanRetryListener(PayTaocanCallback owner) {
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.owner.applyRefund();
    }
}
