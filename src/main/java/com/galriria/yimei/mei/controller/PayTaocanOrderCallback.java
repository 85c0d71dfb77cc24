/*
 * After a taocan order request succeeds, treats the result as the order's remote id and pushes
 * Orders.PayTaocan for it on the show screen's navigator.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.callback.ResultCallback;

class PayTaocanOrderCallback extends ResultCallback {
    final Taocans.Show show;

    PayTaocanOrderCallback(Taocans.Show show, ResultCallback resultCallback) {
        super(resultCallback);
        this.show = show;
    }

    @Override
    public void onSuccess(Object data) {startPayment((String) data);}

    public void startPayment(String remoteId) {
        show.getNavigator().push(new Orders.PayTaocan().withRemoteId(remoteId));
    }
}
