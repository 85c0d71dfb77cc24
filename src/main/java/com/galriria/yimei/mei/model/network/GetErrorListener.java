/*
 * Reports every Volley failure of a JSON GET, including HTTP error statuses, to the callback as a
 * network error after logging the error message.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.model.callback.JsonCallback;

class GetErrorListener implements Response.ErrorListener {

    private final JsonCallback callback;

    GetErrorListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error.getMessage());
        callback.onNetworkError();
    }

}
