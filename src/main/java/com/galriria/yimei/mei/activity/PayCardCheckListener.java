/*
 * Reacts to the use-card switch on the pay screen. It records the choice on the activity and sets
 * the explanation text from the card count, plus the formatted amount when a card is used. It then
 * switches the pay view model to card or no card and reapplies the coupon.
 */
package com.galriria.yimei.mei.activity;

import android.widget.CompoundButton;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;

class PayCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayCardCheckListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.useCard = true;
            activity.usedCardExplainText.setText(activity.getString(
                    R.string.orders_pay_card_used,
                    activity.viewPay.useCardCount(),
                    CommonHelper.formatMoneyCode(activity.viewPay.useCardAmount())));
            activity.viewPay.useCard();
        } else {
            activity.useCard = false;
            activity.usedCardExplainText.setText(activity.getString(
                    R.string.orders_pay_card_not_used,
                    activity.viewPay.useCardCount()));
            activity.viewPay.nonuseCard();
        }
        // Called in both branches, so the coupon is recomputed against the new card choice.
        activity.useCoupon();
    }
}
