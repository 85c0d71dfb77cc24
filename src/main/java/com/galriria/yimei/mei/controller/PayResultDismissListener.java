/*
 * Dialog action on the pay-result screen: it dismisses the loading dialog, if one exists, and then
 * moves on through goToCheckout.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.activity.view.Dialog;

class PayResultDismissListener implements Dialog.Callback {

    final Orders.PayResultTaocan taocan;

    PayResultDismissListener(Orders.PayResultTaocan taocan) {
        this.taocan = taocan;
    }

    @Override
    public void onAction() {
        if (this.taocan.loadingDialog != null) {
            this.taocan.loadingDialog.dismiss();
        }
        this.taocan.goToCheckout();
    }
}
