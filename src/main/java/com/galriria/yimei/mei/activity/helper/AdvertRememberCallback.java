/*
 * Result callback that, on success, casts the response to an Advert and calls remember() on it,
 * skipping a null response.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.model.Advert;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class AdvertRememberCallback extends ResultCallback {

    AdvertRememberCallback(ResultCallback result) {
        super(result);
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not an Advert fails this cast with a ClassCastException.
        rememberAdvert((Advert) response);
    }

    public void rememberAdvert(Advert advert) {
        if (advert != null) {
            advert.remember();
        }
    }

}
