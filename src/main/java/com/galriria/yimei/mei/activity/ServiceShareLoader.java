/*
 * Back callback that, instead of navigating, requests share data for the activity's remoteId and
 * hands the result to a ServiceShareCallback.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.model.remote.RemoteShare;

class ServiceShareLoader implements BackCallback {

    final ServiceActivity activity;

    ServiceShareLoader(final ServiceActivity activity) { this.activity = activity; }

    @Override public void back() {
        RemoteShare.service(activity.remoteId, new ServiceShareCallback(this, activity.resultCallback));
    }
}
