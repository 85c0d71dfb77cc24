package com.galriria.yimei.mei.model.network;

import android.util.Base64;

import com.galriria.base.util.GsonHolder;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * JSON of request bodies and replies, through the shared Gson.
 */
final class JsonUtil {
    private JsonUtil() {
    }

    static String encode(Map<String, Object> params) {
        return GsonHolder.getGson().toJson(params);
    }

    static JsonObject parse(String text) {
        return parse(text, false);
    }

    /**
     * With encoded set, a reply that is not plain JSON is Base64 of it (a bad one throws
     * IllegalArgumentException); plain JSON is read as it is.
     */
    static JsonObject parse(String text, boolean encoded) {
        String json = text == null ? "" : text.trim();
        if (encoded && !json.startsWith("{")) {
            json = new String(Base64.decode(json, Base64.DEFAULT));
        }
        return GsonHolder.getJsonParser().parse(json).getAsJsonObject();
    }
}
