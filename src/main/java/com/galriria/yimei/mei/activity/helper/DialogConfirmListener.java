/*
 * Dialog callback that, when its action fires, dials the string given at construction through
 * CommonHelper.dialPhone.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.activity.view.Dialog;

class DialogConfirmListener implements Dialog.Callback {

    private final String message;

    DialogConfirmListener(String message) {
        this.message = message;
    }

    @Override
    public void onAction() {
        CommonHelper.dialPhone(message);
    }

}
