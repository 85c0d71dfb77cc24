/*
 * Time-picker listener for the new-order screen that re-enables the appoint button on confirm and
 * on cancel, so the button works again however the dialog closes.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.view.picker.ChooseTimeDialog;

class OrdersNewDialogListener implements ChooseTimeDialog.OnTimeSelectListener {
    final OrdersNewActivity activity;

    OrdersNewDialogListener(OrdersNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.appointButton.setClickable(true);
    }

    @Override
    public void onCancel() {
        activity.appointButton.setClickable(true);
    }
}
