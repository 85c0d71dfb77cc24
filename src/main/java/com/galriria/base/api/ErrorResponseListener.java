/*
 * Adapts a Volley error listener to a ResultCallback: every network error, whatever its cause,
 * becomes onFailure with the fixed code "2000".
 */
package com.galriria.base.api;

import com.android.volley.VolleyError;

/**
 * 请求失败回调监听
 */
class ErrorResponseListener implements com.android.volley.Response.ErrorListener {

    private final ResultCallback callback;

    ErrorResponseListener(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFailure("2000");
    }
}
