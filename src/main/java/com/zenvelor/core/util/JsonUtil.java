package com.zenvelor.core.util;

import com.zenvelor.core.struct.PercentageStruct;

import org.json.JSONObject;

/**
 * Reads the engine's JSON descriptions: a parameter of the default's type, or the default where
 * the parameter is missing, null or of another type (numbers are converted between their kinds).
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static boolean hasParameter(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParameterFromJson(JSONObject json, String key, T defaultValue) {
        if (!hasParameter(json, key) || json.isNull(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(number.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(number.longValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(number.doubleValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        return defaultValue;
    }

    /**
     * "50%" gives 50 as a percentage, "2000" gives 2000 as an absolute value; anything else is not
     * a number and throws NumberFormatException.
     */
    public static PercentageStruct parsePercentage(String text) {
        PercentageStruct struct = new PercentageStruct();
        String value = text.trim();
        if (value.endsWith("%")) {
            struct.isPercentage = true;
            value = value.substring(0, value.length() - 1).trim();
        }
        struct.value = Double.parseDouble(value);
        return struct;
    }
}
