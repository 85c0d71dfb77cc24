/*
 * When a share request succeeds, shares the result to all targets through ShareHelper, using the
 * loader's activity as context. A null share does nothing.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.util.ShareHelper;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class ServiceShareCallback extends ResultCallback<Share> {

    final ServiceShareLoader loader;

    ServiceShareCallback(final ServiceShareLoader loader, final ResultCallback<Share> resultCallback) {
        super(resultCallback);
        this.loader = loader;
    }

    @Override public void onSuccess(final Share share) { showShare(share); }

    public void showShare(final Share share) {
        if (null != share) ShareHelper.shareToAll(loader.activity, share.toViewShare());
    }
}
