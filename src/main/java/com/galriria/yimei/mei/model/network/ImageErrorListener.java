/*
 * Reports every Volley failure of Http.getImage to the callback as a network error; the error
 * itself is neither logged nor passed on.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galriria.yimei.mei.model.callback.BitmapCallback;

class ImageErrorListener implements Response.ErrorListener {

    private final BitmapCallback callback;

    ImageErrorListener(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onNetworkError();
    }

}
