/*
 * Receives the share data requested by BackListener and passes its view form to
 * ShareHelper.shareToAll. The beautician activity is reached through the listener's activity
 * field. A null share shows nothing.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.util.ShareHelper;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class ShareCallback extends ResultCallback {
    final BackListener outer;

    ShareCallback(BackListener outer, ResultCallback callback) {
        super(callback);
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object o) {
        showShare((Share) o);
    }

    public void showShare(Share share) {
        if (share != null) {
            ShareHelper.shareToAll(outer.activity, share.toViewShare());
        }
    }
}
