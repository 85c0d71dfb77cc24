package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.view.Dialog;

/**
 * Positive-button action of the feedback success dialog; it finishes the feedback activity,
 * reached through the owning callback.
 */
class FeedbackDialogListener implements Dialog.Callback {
    final FeedbackCallback callback;

    FeedbackDialogListener(FeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAction() {
        callback.activity.finish();
    }
}
