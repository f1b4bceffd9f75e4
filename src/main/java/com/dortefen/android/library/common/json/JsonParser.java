package com.dortefen.android.library.common.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's JSON reading and writing (fastjson underneath).
 */
public class JsonParser {

    public static <T> T parseToObj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseToObj(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> parseToArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String parseToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
