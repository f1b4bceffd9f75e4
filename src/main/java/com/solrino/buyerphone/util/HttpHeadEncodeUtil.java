/*
 * Builds a short signature string from request data. Parameters from a JSON object or a map are
 * sorted by key and joined as key=value& pairs. A version string follows, taken from
 * HeaderUtil.verStrArr at the positions in verIndexArr. The whole string is hashed with
 * Md5Util.getMD5, the characters at the positions in HeaderUtil.verKeyIndex are picked from the
 * hash, and the result is lowercased.
 */
package com.solrino.buyerphone.util;

import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.util.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHeadEncodeUtil {
     
    /**
     * 将json串按键值对的键的升序排列
     * @param json
     * @return
     */
    private static String jsonToString(String json) {
        StringBuilder result = new StringBuilder();
        JSONObject jsonObject = null;
        try {
            // Invalid JSON is only logged. The string then holds just the version suffix, so a
            // signature is still produced.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != jsonObject) {
            List<String> keys = new ArrayList<String>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
            Collections.sort(keys);
            for (String key : keys) {
                // optString turns nested objects or arrays into their JSON text. Inner spaces are
                // kept here, unlike mapToString, which strips every space.
                result.append(key).append("=").append(jsonObject.optString(key)).append("&");
            }
        }
        result.append(getVersionString());

        String temp = result.toString().trim().replace("\n", "").replace("\r", "");
         
        return temp;
    }
     
    /**
     * 将json串转换成MD5加密后的字符串
     *
     * @param json json串
     * @return MD5加密后的字符串
     */
    public static String jsonToKey(String json) {
        // The two entry points differ only in how the plain string is built; both end in the same
        // hash and character selection.
        return getKeyString(Md5Util.getMD5(jsonToString(json)).toCharArray()).toLowerCase();
    }
     
    /**
     * 将map转换成MD5加密后的字符串
     *
     * @param map map
     * @return MD5加密后的字符串
     */
    public static String mapToKey(Map map) {
        return getKeyString(Md5Util.getMD5(mapToString(map)).toCharArray()).toLowerCase();
    }
     
    /**
     * 将map按键值对的键的升序排列
     *
     * @param map
     * @return key=value&key=value...
     */
    private static String mapToString(Map<String, Object> map) {
        List<String> keys;
        StringBuffer md5Param = new StringBuffer();
        if (map != null) {
            keys = keySort(map);
            for (String key : keys) {
                // A null value appends the text null. For example, {b=2, a=null} gives a=null&b=2&
                // before the version suffix.
                md5Param.append(key).append("=").append(map.get(key)).append("&");
            }
        }
        md5Param.append(getVersionString());
         
        return md5Param.toString().replace(" ", "").replace("\n", "").replace("\r", "");
    }
     
    /**
     * 计算原文传输的 sign 值
     *
     * @param req       请求串
     * @param sessionId sessionId
     * @return sign 字符串
     */
    public static String reqStringToKey(String req, String sessionId) {
        // For example, req R and sessionId S give the plain string req=R&sessionId=S& plus the
        // version suffix, since req sorts before sessionId.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("req", req);
        map.put("sessionId", sessionId);
        return mapToKey(map);
    }
     
    /**
     * map按键值对的键的升序排列
     *
     * @param map
     * @return 已排序的 key 列表
     */
    private static List<String> keySort(Map<String, Object> map) {
        Set<String> set = map.keySet();
        List<String> list = new ArrayList<String>(set);
        Collections.sort(list);
        return list;
    }
     
    /**
     * 从 MD5 字符串中生成 sign 验签字符串
     *
     * @param str 目标字符串
     * @return 长度为 HeaderUtil.verKeyIndex.length 的验签字符串
     */
    private static String getKeyString(char[] str) {
        StringBuilder res = new StringBuilder();
        for (int index : HeaderUtil.verKeyIndex) {
            // If any index lies beyond the hash's length, the whole result is null rather than a
            // partial string.
            if (str.length <= index) {
                return null;
            }
            res.append(str[index]);
        }
        return res.toString();
    }
     
    /**
     * 根据 HeaderUtil 中定义的版本号明文和版本号截取索引生成 version 版本号
     *
     * @return 版本号字符串
     */
    private static String getVersionString() {
        String tmp = String.valueOf(HeaderUtil.verStrArr);
        String res = "";
        for (int i = 0; i < HeaderUtil.verIndexArr.length; i++) {
            res += String.valueOf(tmp.charAt(HeaderUtil.verIndexArr[i]));
        }
        return res;
    }
}
