/*
 * Handles the response to buying a taocan from the ShowTaocan screen. A non-null payload stores
 * its coid as the screen's rid, flags a pending reload, and pushes a PayTaocan screen for that id.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.api.Response;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMOrdersCreateTaocan;

class PayTaocanCallback extends ResponseHandler<VMOrdersCreateTaocan> {
    @Override
    public void handleData(VMOrdersCreateTaocan data) {
        if (data != null) {
            owner.loadingView.hide();
            owner.pendingReload = true;
            owner.rid = data.coid;
            owner.getNavigator().push(new Orders.PayTaocan().withRemoteId(owner.rid));
        } else {
            retryCreate();
        }
    }

    @Override
    public void handleResult(Response<VMOrdersCreateTaocan> r) {
        // After the base handling, every result, failed or not, leaves a reload action on the
        // loading view that calls applyRefund again.
        super.handleResult(r);
        retryCreate();
    }

    private void retryCreate() {
        owner.loadingView.setOnReloadListener(new PayTaocanRetryListener(this));
    }

    final Orders.ShowTaocan owner;

    PayTaocanCallback(Orders.ShowTaocan taocan) {
        super();
        owner = taocan;
    }
}
