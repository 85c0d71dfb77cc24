/*
 * A Volley string request whose body is the parameter map encoded by JsonUtil.encode and converted
 * with getBytes(), which uses the platform's default charset. The content type is left as Volley's
 * default.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class PostRequest extends StringRequest {
    private final Map params;

    PostRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return JsonUtil.encode(params).getBytes();
    }

}
