/*
 * Server reply handler for taocan payment status updates started by WXPayEntryActivity.
 */
package com.galriria.yimei.mei.wxapi;

import com.galriria.yimei.mei.model.callback.ResultCallback;

class TaocanStatusCallback extends ResultCallback<Integer> {

    final WXPayEntryActivity activity;

    TaocanStatusCallback(WXPayEntryActivity activity, ResultCallback<Integer> callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer data) {
        onStatusUpdated(data);
    }

    /**
     * Empty body: a successful taocan update changes nothing in this activity.
     */
    public void onStatusUpdated(Integer status) {
    }

}
