/*
 * Parses a POST reply according to mode and passes the object to onSuccess. MODE_RAW parses the
 * body directly as a JSON object; other modes go through JsonUtil.parse, with the flag true only
 * for MODE_DEFAULT. Any exception, including one from onSuccess, becomes onServerError. Only an
 * IllegalArgumentException logs the raw body; other failures, such as a reply that is not a JSON
 * object, log the parsed value, which is null if parsing did not finish.
 */
package com.galriria.yimei.mei.model.network;

import com.android.volley.Response;
import com.galriria.base.util.GsonHolder;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.model.callback.JsonCallback;

class PostResponseListener implements Response.Listener<String> {
    private final int mode;
    private final JsonCallback callback;
    private final String url;

    PostResponseListener(int mode, JsonCallback callback, String url) {
        super();
        this.mode = mode;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        com.google.gson.JsonObject json = null;
        try {
            if (Http.MODE_RAW == mode) {
                json = GsonHolder.getJsonParser().parse(response).getAsJsonObject();
            } else {
                json = JsonUtil.parse(response, mode == Http.MODE_DEFAULT);
            }
            callback.onSuccess(json);
            Logger.verbose("HTTP POST RESPONSE: ", url, " ", json);
        } catch (IllegalArgumentException e) {
            callback.onServerError();
            Logger.error("HTTP POST RESPONSE ERROR: ", url, response);
            e.printStackTrace();
        } catch (Exception e) {
            callback.onServerError();
            Logger.error("HTTP POST RESPONSE ERROR: ", url, json);
            e.printStackTrace();
        }
    }

}
