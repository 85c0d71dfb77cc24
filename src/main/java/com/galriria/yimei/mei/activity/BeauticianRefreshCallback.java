/*
 * Handles a re-fetched beautician by running its cascade update and rebinding only the
 * introduction section. Unlike BeauticianCallback, it does not replace activity.beautician or
 * touch the header, tabs or loading indicator. A null result is ignored.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class BeauticianRefreshCallback extends ResultCallback {
    final BeauticianActivity activity;

    BeauticianRefreshCallback(BeauticianActivity activity,
                              ResultCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleBeautician((Beautician) o);
    }

    public void handleBeautician(Beautician beautician) {
        if (beautician != null) {
            beautician.updateCascade();
            activity.bindIntroduce(beautician);
        }
    }
}
