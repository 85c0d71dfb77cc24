/*
 * Shows the outcome of a feedback submission. run opens a success dialog whose positive button
 * closes the screen through FeedbackDialogListener. accept, given an ApiStatus, opens a plain
 * failure dialog. Both dialogs use the MY_DIALOG fragment tag.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class FeedbackCallback extends ObjectCallback {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity, ResultCallback resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override
    public void run() {
        new Dialog(R.string.feedback_succeed)
                .setPositiveListener(new FeedbackDialogListener(this))
                .show(activity.getFragmentManager(), "MY_DIALOG");
    }

    @Override
    public void accept(ApiStatus status) {
        new Dialog(R.string.feedback_failure).show(activity.getFragmentManager(), "MY_DIALOG");
    }
}
