package com.galriria.base.api;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

class BytesPostRequest extends StringRequest {

    /**
     * The array is kept as passed, not copied, so later changes by the caller show up here.
     */
    private final byte[] body;

    BytesPostRequest(int method, String url, com.galriria.base.api.Response.Listener listener,
                     com.galriria.base.api.Response.ErrorListener errorListener, byte[] body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] r() throws AuthFailureError {
        // Returns the array given to the constructor.
        return body;
    }
}
