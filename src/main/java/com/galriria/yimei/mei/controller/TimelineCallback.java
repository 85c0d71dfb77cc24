/*
 * Handles the timeline response for OrdersNew. A non-null payload refills the owner's timeline
 * list from the response and updates the timeline state. A null payload, or any response reaching
 * handleResult, only calls hideLoading.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.CollectionUtils;
import com.galriria.base.api.Response;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMTimeline;

class TimelineCallback extends ResponseHandler<VMTimeline.VMRemoteTimeline> {
    @Override
    public void handleData(VMTimeline.VMRemoteTimeline data) {
        if (data != null) {
            owner.loadingView.hide();
            // The existing list object is refilled rather than replaced, so owner.timelines keeps
            // the same reference.
            CollectionUtils.refill(owner.timelines, data.toVMTimelines());
            owner.updateTimelineState();
        } else {
            owner.hideLoading();
        }
    }

    @Override
    public void handleResult(Response<VMTimeline.VMRemoteTimeline> r) {
        super.handleResult(r);
        owner.hideLoading();
    }

    final OrdersNew owner;

    TimelineCallback(OrdersNew owner) {
        super();
        this.owner = owner;
    }
}
