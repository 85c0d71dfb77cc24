/*
 * Callback for sending an SMS code. Success needs no action, while error code 1004 shows a
 * send-error dialog and other statuses go to the base handling.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class SendCodeCallback extends ObjectCallback {
    final RegisterSmsActivity activity;

    SendCodeCallback(RegisterSmsActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    /**
     * Nothing to do on success; the screen stays as it is.
     */
    @Override
    public void run() {

    }

    @Override
    public void accept(ApiStatus status) {
        // Code 1004 shows a dialog; other statuses go to the base handling.
        if (status.isCode1004()) {
            new Dialog(R.string.dialog_code_send_error).show(activity.getFragmentManager(), "MY_DIALOG");
        } else {
            super.accept(status);
        }
    }
}
