/*
 * Dialog action on the pay-result screen that starts fetching the payment result.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.activity.view.Dialog;

class PayResultTaocanDialogListener implements Dialog.Callback {

    final Orders.PayResultTaocan taocan;

    PayResultTaocanDialogListener(Orders.PayResultTaocan taocan) {
        this.taocan = taocan;
    }

    @Override
    public void onAction() {
        if (this.taocan.loadingDialog != null) {
            // The loading dialog is shown before loadResult, so it is already visible while the
            // result is fetched.
            this.taocan.loadingDialog.show(this.taocan.getFragmentManager(), "MY_DIALOG");
        }
        this.taocan.loadResult();
    }
}
