/*
 * Volley string request whose body is a byte array fixed when it is built, used to send an
 * already-encoded POST query.
 */
package com.galriria.base.api;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

class BytesPostRequest extends StringRequest {

    private final byte[] body;

    BytesPostRequest(int method, String url, com.android.volley.Response.Listener listener,
                     com.android.volley.Response.ErrorListener errorListener, byte[] body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns the stored bytes in place of Volley's body built from parameters.
        return body;
    }
}
