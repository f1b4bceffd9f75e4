package com.dortefen.wbpush.f;

import com.google.gson.Gson;

/**
 * Reads the push payloads' JSON into their beans, field by field name.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
