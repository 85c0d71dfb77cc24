/*
 * Handles the recommended-beautician response for OrdersNew. A non-null payload becomes the
 * owner's beautician, is updated, remembered as current and rendered. A null payload leaves a
 * reload action that calls updateOrder.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.api.Response;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMRecomendBeauticians;

class RecommendBeauticiansCallback extends ResponseHandler<VMRecomendBeauticians> {
    final OrdersNew owner;

    RecommendBeauticiansCallback(OrdersNew owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleData(VMRecomendBeauticians data) {
        if (data != null) {
            owner.loadingView.hide();
            owner.beautician = data.recomended();
            owner.beautician.update().rememberCurrent();
            owner.renderBeautician(true);
        } else {
            retryRecommend();
        }
    }

    @Override
    public void handleResult(Response<VMRecomendBeauticians> r) {
        // After the base handling, a failure still renders the beautician area with whatever
        // beautician the owner already holds. Any other result arms the retry.
        super.handleResult(r);
        if (r.isFailure()) {
            owner.loadingView.hide();
            owner.renderBeautician(true);
        } else {
            retryRecommend();
        }
    }

    private void retryRecommend() {
        owner.loadingView.setOnReloadListener(new RecommendRetryListener(this));
    }
}
