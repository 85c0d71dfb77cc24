/*
 * Handles the reply to an appointment request sent from ChooseTimeDialog. On success the returned
 * remote id and coupon amount are written onto the dialog's order, the payment screen opens for
 * that order and the dialog's activity is stored as the pending component. A failure with status
 * code "904" opens the appointment failure screen, and any other status goes to BiDataCallback's
 * default handling.
 */
package com.galriria.yimei.mei.activity.view.picker;

import android.content.Intent;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.AppointmentFailureActivity;
import com.galriria.yimei.mei.activity.PayActivity;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

/**
 * 预约网络请求回调
 */
class AppointmentCallback extends BiDataCallback<String, Integer> {
    final ChooseTimeDialog dialog;

    AppointmentCallback(ChooseTimeDialog dialog, ResultCallback callback) {
        super(callback);
        this.dialog = dialog;
    }

    @Override
    public void accept(String remoteId, Integer couponAmount) {
        dialog.order.setRemoteId(remoteId);
        dialog.order.setCouponAmount(couponAmount);

        PayActivity.start(dialog.activity, dialog.order);

        App.setPendingComponent(dialog.activity.getComponentName());
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        if ("904".equals(apiStatus.getCode())) {
            dialog.activity.startActivity(new Intent(dialog.activity, AppointmentFailureActivity.class));
        } else {
            super.accept(apiStatus);
        }
    }
}
