package com.solrino.base.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求参数转 JSON
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    public static String map2JSON(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}
