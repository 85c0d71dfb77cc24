/*
 * Handles the title bar's back callback on the beautician page by requesting share data for the
 * current beautician id. ShareCallback then presents the result.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.model.remote.RemoteShare;

// 分享
class BackListener implements BackCallback {
    final BeauticianActivity activity;

    BackListener(BeauticianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        RemoteShare.beautician(activity.beauticianId, new ShareCallback(this, activity.resultCallback));
    }
}
