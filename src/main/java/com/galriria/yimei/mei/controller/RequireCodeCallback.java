/*
 * Result handler for requesting a verification code: success does nothing, and any reported API
 * status, whatever its code, shows the code-send error dialog on the Welcome.Code screen reached
 * through the click listener.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class RequireCodeCallback extends ObjectCallback {
    final RequireCodeClickListener clickListener;

    RequireCodeCallback(RequireCodeClickListener clickListener, ResultCallback resultCallback) {
        super(resultCallback);
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
    }

    @Override
    public void accept(ApiStatus status) {
        Dialog dialog = new Dialog(R.string.dialog_code_send_error);
        dialog.show(clickListener.code.getFragmentManager(), "MY_DIALOG");
    }
}
