/*
 * Fills the pay screen from a loaded ViewPay. It stores the ViewPay, builds a Coupon when one is
 * present, shows the total price, turns the card switch on when a card exists, and refreshes the
 * pay info. A null ViewPay leaves the screen unchanged.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.remote.model.ViewPay;

class PayLoadCallback extends ResultCallback {
    final PayActivity activity;

    PayLoadCallback(PayActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onPayLoaded((ViewPay) result);
    }

    public void onPayLoaded(ViewPay viewPay) {
        if (null != viewPay) {
            activity.viewPay = viewPay;
            if (null != viewPay.coupon) {
                // Replaced only when the view carries a coupon; otherwise any earlier coupon
                // stays.
                activity.coupon = new Coupon()
                        .setRemoteId(viewPay.coupon.remoteId)
                        .setAmount(viewPay.coupon.amount);
            }
            activity.totalPriceText.setText(activity.getResources().getString(R.string.rmb_sign_price,
                    CommonHelper.formatMoneyCode(activity.viewPay.totalAmount)));
            if (activity.viewPay.hasCard()) {
                // The switch is only turned on here; with no card it keeps its current state.
                activity.usedCardSwitch.setChecked(true);
            }
            activity.refreshPayInfo();
        }
    }
}
