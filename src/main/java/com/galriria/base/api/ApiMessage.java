package com.galriria.base.api;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the request and response of the api layer: the form encoding of request parameters
 * and the decoding of reply bodies.
 */
public class ApiMessage {

    /**
     * name=value pairs joined by "&amp;"; null values are left out. With encode set, names and
     * values are URL-encoded (UTF-8).
     */
    protected static String toQueryString(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(encode ? urlEncode(e.getKey()) : e.getKey())
                        .append('=')
                        .append(encode ? urlEncode(String.valueOf(e.getValue())) : String.valueOf(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reply body that is not plain JSON is Base64 of it; a bad one throws
     * IllegalArgumentException (reported as BASE64_ERROR). Session replies and others decode
     * alike.
     */
    protected static String decodeResponse(String body, boolean session) {
        String text = body == null ? "" : body.trim();
        if (text.startsWith("{") || text.isEmpty()) {
            return text;
        }
        return new String(Base64.decode(text, Base64.DEFAULT));
    }
}
