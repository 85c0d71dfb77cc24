/*
 * Serves canned JSON responses from an asset, keyed by request URL. Each lookup reads the whole
 * asset into the static json string and parses it into a map from URL to response object. The
 * matching entry is then turned back into a JsonElement with its status set to success.
 */
package com.galriria.yimei.mei.model.mock;

import android.content.Context;

import com.google.gson.JsonElement;
import com.galriria.base.util.GsonHolder;

import java.io.IOException;
import java.util.Map;
import java.util.Scanner;

public class MockHttpLoader {
    private static final String MOCK_FILE = "mock_http.json";
    private static final String STATUS_KEY = "status";
    private static final int STATUS_OK = 0;

    private static Scanner scanner;
    private static String json;

    public static JsonElement getMockResponse(Context context, String url) {
        JsonElement result;
        // A null result covers both an asset that cannot be opened and a URL that is not in the
        // map.
        if (!loadMockJson(context)) result = null;
        else {
            Map<String, Object> mockResponse = parseMockMap().get(url);
            if (mockResponse == null) result = null;
            else {
                // The map is parsed afresh on every call, so this put affects only this response.
                // It adds status 0 or overwrites a status already in the entry.
                mockResponse.put(STATUS_KEY, STATUS_OK);
                result = GsonHolder.getJsonParser().parse(GsonHolder.getGson().toJson(mockResponse));
            }
        }
        return result;
    }


    private static boolean loadMockJson(Context context) {
        try {
            scanner = new Scanner(context.getAssets().open(MOCK_FILE));
            StringBuilder stringBuilder = new StringBuilder();
            while (scanner.hasNext()) {
                // Lines are trimmed and joined with no separator, so the asset must remain valid
                // JSON once its line breaks are removed.
                stringBuilder.append(scanner.nextLine().trim());
            }
            json = stringBuilder.toString();
            scanner.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Map<String, Map<String, Object>> parseMockMap() {
        return GsonHolder.getGson().fromJson(json, Map.class);
    }
}
