/*
 * Reload action for the pay screen. It loads the order again by the remote id of the order already
 * held on PayTaocan.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class TaocanPayRetryListener implements BackCallback {

    final TaocanPayCallback payCallback;

    TaocanPayRetryListener(TaocanPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void back() {
        this.payCallback.payTaocan.loadOrder(this.payCallback.payTaocan.order.getRemoteId());
    }
}
