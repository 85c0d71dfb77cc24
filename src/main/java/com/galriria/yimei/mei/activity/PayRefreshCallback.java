/*
 * Applies a refreshed ViewPay to the pay screen. It copies the coupon into the activity's coupon,
 * creating one if needed, takes the new waiting-pay amount and refreshes the pay info.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.remote.model.ViewPay;

class PayRefreshCallback extends ResultCallback {
    final PayActivity activity;

    PayRefreshCallback(PayActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onPayRefreshed((ViewPay) result);
    }

    public void onPayRefreshed(ViewPay viewPay) {
        if (null != viewPay.coupon) {
            if (null == activity.coupon) {
                activity.coupon = new Coupon();
            }
            activity.coupon.setRemoteId(viewPay.coupon.remoteId).setAmount(viewPay.coupon.amount);
        }
        // Only waitingPayAmount is copied into the existing view model, so an earlier load must
        // already have set activity.viewPay.
        activity.viewPay.waitingPayAmount = viewPay.waitingPayAmount;
        activity.refreshPayInfo();
    }
}
