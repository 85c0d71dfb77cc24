/*
 * Holds one Gson and one JsonParser shared across the process. The Gson skips fields marked final,
 * static, transient or volatile, so final fields are neither written to JSON nor filled from it.
 */
package com.galriria.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;

public class GsonHolder {
    private static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE).create();
    private static JsonParser JSON_PARSER = new JsonParser();


    public static Gson getGson() {
        return GSON;
    }

    public static JsonParser getJsonParser() {
        return JSON_PARSER;
    }
}
