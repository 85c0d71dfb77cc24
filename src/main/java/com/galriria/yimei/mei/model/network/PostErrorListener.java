/*
 * Reports every Volley failure of a POST, HTTP error statuses included, to the callback as a
 * network error after logging the error message.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.model.callback.JsonCallback;

class PostErrorListener implements Response.ErrorListener {

    private final JsonCallback callback;

    PostErrorListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error.getMessage());
        callback.onNetworkError();

    }

}
