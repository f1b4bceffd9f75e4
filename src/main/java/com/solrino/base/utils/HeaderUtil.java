/*
 * Builds the common header map sent with each API request. getHeaders writes sessionId into the
 * caller's params map (creating one if null) and then fills device, location and user fields, an
 * Access-tk signature and a fresh request id. In SDK mode it adds further fields and overwrites
 * version. The signature path runs mapToKey, then mapToString (sorted key=value& pairs plus a
 * suffix from getVersionString), then MD5, then getKeyString, which picks digest characters at
 * verKeyIndex positions.
 */
package com.solrino.base.utils;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.tools.AndroidUtil;

import com.solrino.base.AccountManager;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.MD5Util;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 统一接口请求参数
 *
 */

public class HeaderUtil {
    private static final String CLIENT_TYPE = "2";

    /**
     * getVersionString reads characters from this array at the positions in verIndexArr, so every
     * index there must stay below its length.
     */
    public static char[] verStrArr = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'Y'};
    public static int[] verIndexArr = new int[]{6, 4, 1, 8, 10, 2, 12, 0};
    /**
     * Positions in the MD5 text of the signed params; the six characters picked there form
     * Access-tk.
     */
    public static int[] verKeyIndex = new int[]{20, 17, 0, 6, 1, 5};


    /**
     * 装入统一参数
     * @param paramsMap 请求参数
     */
    public static Map<String, String> getHeaders(Map paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }
        // sessionId is put before mapToKey runs, so the signature covers it, and the caller's map
        // is changed as a side effect.
        paramsMap.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", getUserAgent());
        headerMap.put("clientType", CLIENT_TYPE);
        headerMap.put("deviceType", android.os.Build.MODEL);
        headerMap.put("deviceId", UserInfoHelper.getInstance(AppContext.getContext()).getDeviceId());
        headerMap.put("version", "5.0.0");
        headerMap.put("lon", UserInfoHelper.getInstance(AppContext.getContext()).getLon());
        headerMap.put("lat", UserInfoHelper.getInstance(AppContext.getContext()).getLat());
        headerMap.put("osVersion", android.os.Build.VERSION.RELEASE);

        headerMap.put("Access-tk", mapToKey(paramsMap));
        headerMap.put("requestid", getRequestId());
        // Login name is URL-encoded before going into the header.
        headerMap.put("loginName", UrlUtil.urlEncode(UserInfoHelper.getInstance(AppContext.getContext())
                .getLoginName()));
        headerMap.put("tvaid", String.valueOf(UserInfoHelper.getInstance(AppContext.getContext()).getTvaId()));

        if (AccountManager.getInstance().isSdkEnabled()) {
            headerMap.put("clientsource", "3");
            headerMap.put("clientterminal", "3");
            headerMap.put("cityid", CityInfoHelper.getInstance(AppContext.getContext()).getCityId());
            headerMap.put("appversion", AndroidUtil.getVersionName(AppContext.getContext()));
            headerMap.put("sdkversion", "8.9.8");
            // Replaces the "5.0.0" version set above when the SDK is enabled.
            headerMap.put("version", "8.9.8");
            headerMap.put("Cookie", AccountManager.getInstance().getAccount().getCookie());
        }
        return headerMap;
    }

    /**
     * 接口数据头参数User-Agent
     */
    @NonNull
    public static String getUserAgent() {
        // Result looks like "YXPBuyer/5.0.0(Android_<release>;<brand> <model>)", with brand and
        // model escaped by formatCode.
        return "YXPBuyer/5.0.0" + "(" +
                "Android_" +
                android.os.Build.VERSION.RELEASE +
                ";" +
                formatCode(android.os.Build.BRAND) +
                " " +
                formatCode(android.os.Build.MODEL) +
                ")";
    }

    /**
     * 格式化参数
     */
    @NonNull
    private static String formatCode(String code) {
        StringBuilder codeInChars = new StringBuilder();
        int imax = code.length();
        for (int i = 0; i < imax; i++) {
            char c = code.charAt(i);
            if (c > 31 && c < 127) {
                codeInChars.append(c);
            } else {
                //对unicode进行兼容
                codeInChars.append(String.format("\\u%04x", (int) c));
            }
        }
        return codeInChars.toString();
    }

    /**
     * requestId
     */
    private static String getRequestId() {
        // Joins a UUID, the current time and a four-digit random number, then hashes them with
        // MD5.
        String requestId = StringUtil.joinStr(0, UUID.randomUUID(),
                System.currentTimeMillis(), getRandomNum());
        return MD5Util.getMD5(requestId);
    }

    /**
     * 获取 四位随机数
     */
    private static int getRandomNum() {
        // Math.random() lies in [0,1), so the product truncates to 0..8999 and the result falls in
        // 1000..9999.
        int randNum = (int) (Math.random() * 9000) + 1000;
        return randNum;
    }

    /**
     * 根据params获取Access-tk参数
     */
    @NonNull
    private static String mapToKey(Map paramsMap) {
        String md5 = MD5Util.getMD5(mapToString(paramsMap));

        return getKeyString(md5.toCharArray()).toLowerCase();
    }

    /**
     * 将params按key排序拼接为签名字符串
     */
    private static String mapToString(Map<String, Object> paramsMap) {
        // For example, {b=2, a=1} becomes "a=1&b=2&" plus the version suffix; spaces, \n and \r
        // are then removed, so values differing only in those chars sign the same.
        StringBuffer paramsSb = new StringBuffer();
        if (paramsMap != null) {
            List<String> skeySortList = keySort(paramsMap);
            for (String key : skeySortList) {
                paramsSb.append(key)
                        .append("=")
                        .append(paramsMap.get(key))
                        .append("&");
            }
        }
        paramsSb.append(getVersionString());
        return paramsSb.toString().replace(" ", "").replace("\n", "").replace("\r", "");
    }

    /**
     * 按key排序
     */
    private static List<String> keySort(Map<String, Object> paramsMap) {
        Set<String> keys = paramsMap.keySet();
        ArrayList<String> keyList = new ArrayList<>(keys);
        // Natural String order makes the signature independent of the map's iteration order.
        Collections.sort(keyList);
        return keyList;
    }

    @Nullable
    private static String getKeyString(char[] keyStr) {
        StringBuilder verKeySb = new StringBuilder();
        for (int i : verKeyIndex) {
            // Returns null if the digest is shorter than a requested position.
            if (keyStr.length <= i) {
                return null;
            }
            verKeySb.append(keyStr[i]);
        }
        return verKeySb.toString();
    }

    private static String getVersionString() {
        String verStr = String.valueOf(verStrArr);
        String resultStr = "";
        // Appends the character at each verIndexArr position in order, giving one character per
        // index.
        for (int i = 0; i < verIndexArr.length; i++) {
            resultStr = String.format("%s%s", resultStr, String.valueOf(verStr.charAt(verIndexArr[i])));
        }
        return resultStr;
    }
}
