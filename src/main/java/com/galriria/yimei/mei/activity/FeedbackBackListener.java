package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

/**
 * Back callback for the feedback screen; its back action calls FeedbackActivity.submit.
 */
class FeedbackBackListener implements BackCallback {
    final FeedbackActivity activity;

    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        activity.submit();
    }
}
