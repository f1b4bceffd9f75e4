/*
 * String helpers for null and emptiness checks, null-to-default conversion, URL encoding and
 * Map-to-JSON conversion.
 */
package com.dortefen.lego.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only input counts as empty here, while nvl and parseString use
        // TextUtils.isEmpty, which does not trim, so "  " passes through them unchanged.
        return (str == null || "".equals(str.trim()));
    }

    public static boolean isEmptyNull(String str) {
        // The literal "null" matches only exactly, without trimming or case folding.
        return (str == null || "".equals(str.trim()) || "null".equals(str));
    }

    public static String nvl(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * 类安卓nvl系列方法，可以处理中文编码问题
     *
     * @param param
     * @return
     */
    public static String nvlWithEncode(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String result = "";
        try {
            // Encodes as form data, so "a b" becomes "a+b"; if UTF-8 were unsupported the empty
            // result would be returned.
            result = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static String nvl(int param) {
        return String.valueOf(param);
    }

    /**
     * 如果非法则返回最基本数据 -
     */
    public static String parseString(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    public static String getJsonFromMap(Map<String, String> dataMap) {
        if (dataMap == null) {
            return "";
        }
        JSONObject dataJson = new JSONObject(dataMap);
        return dataJson.toString();
    }


}
