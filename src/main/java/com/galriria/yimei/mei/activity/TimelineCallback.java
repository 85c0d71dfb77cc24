/*
 * Handles the timeline response for the new-order screen. On data it replaces the activity's
 * timelines with the converted items and shows the service dialog; a null payload calls
 * showEmptyTimeline instead.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.CollectionUtils;
import com.galriria.base.api.Response;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMTimeline;

class TimelineCallback extends ResponseHandler<VMTimeline.VMRemoteTimeline> {

    private final OrdersNewActivity activity;

    TimelineCallback(OrdersNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Response<VMTimeline.VMRemoteTimeline> response) {
        super.handleResult(response);
        showEmptyTimeline();
    }

    @Override
    public void handleData(VMTimeline.VMRemoteTimeline result) {
        if (null != result) {
            // Replaced before show(), so the dialog opens with the new timelines.
            CollectionUtils.replaceAll(activity.timelines, result.toVMTimelines());
            activity.serviceDialog.show();
        } else {
            showEmptyTimeline();
        }
    }

    private void showEmptyTimeline() {

    }
}
