/*
 * Handles a successful GET body by parsing it with JsonUtil.parse and passing the object to
 * onSuccess. Any exception, including one thrown inside onSuccess itself, becomes onServerError;
 * an IllegalArgumentException logs the raw body, other exceptions log the parsed object, which is
 * still null if parsing failed.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.Response;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.model.callback.JsonCallback;

class GetResponseListener implements Response.Listener<String> {
    private final JsonCallback callback;
    private final String url;

    GetResponseListener(JsonCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        // Declared outside the try so the catch blocks can log whatever was parsed.
        com.google.gson.JsonObject json = null;
        try {
            json = JsonUtil.parse(response);
            callback.onSuccess(json);
            Logger.verbose("HTTP GET RESPONSE: ", url, " ", json);
        } catch (IllegalArgumentException e) {
            callback.onServerError();
            Logger.error("HTTP GET RESPONSE ERROR: ", url, response);
            e.printStackTrace();
        } catch (Exception e) {
            callback.onServerError();
            Logger.error(new Object[] { "HTTP GET RESPONSE ERROR: ", url, json });
            e.printStackTrace();
        }
    }

}
