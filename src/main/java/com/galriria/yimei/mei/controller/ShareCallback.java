/*
 * Stores share data for the taocan show screen: a loaded Share is converted with toViewShare into
 * the screen's dialog field, which the share button later passes to ShareHelper.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class ShareCallback extends ResultCallback {
    final Taocans.Show show;

    ShareCallback(Taocans.Show show, ResultCallback resultCallback) {
        super(resultCallback);
        this.show = show;
    }

    @Override
    public void onSuccess(Object data) {onShareLoaded((Share) data);}

    public void onShareLoaded(Share share) {
        // A null share keeps whatever dialog held before.
        if (share != null) {
            show.dialog = share.toViewShare();
        }
    }
}
