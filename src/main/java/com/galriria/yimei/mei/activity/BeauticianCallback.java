/*
 * Handles the loaded beautician for BeauticianActivity. It runs the model's cascade update, stores
 * the beautician on the activity, and binds the header, tabs and overview. It then shows the price
 * description, starts the appointment check and hides the loading indicator. A null result changes
 * nothing and does not call after().
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class BeauticianCallback extends ResultCallback {
    final BeauticianActivity activity;

    BeauticianCallback(BeauticianActivity activity, ResultCallback callback) {
        super(callback);
        this.activity = activity;
    }

    // 美容师数据加载完毕
    @Override
    public void onSuccess(Object o) {
        handleBeautician((Beautician) o);
    }

    // 处理美容师
    public void handleBeautician(Beautician beautician) {
        if (beautician != null) {
            // The cascade update runs before the object is stored, so every binder below reads the
            // updated model.
            beautician.updateCascade();
            activity.beautician = beautician;
            // Copies activity.beauticianId onto the loaded object before any view reads it.
            activity.beautician.setRemoteId(activity.beauticianId);
            activity.bindHeader(activity.beautician);
            activity.bindTabs(activity.beautician);
            activity.bindBeautician(activity.beautician);
            // Content becomes visible only after the header, tabs and overview are filled.
            activity.overviewPanel.setVisibility(View.VISIBLE);
            activity.showPriceDesc();
            // The check starts only after activity.beautician is set, because
            // AppointmentSwitchListener reads that field when its result arrives.
            activity.checkAppointmentState();
            after();
        }
    }

    // 美容师数据加载后操作
    @Override
    protected void after() {
        CommonHelper.hideLoading(activity);
    }
}
