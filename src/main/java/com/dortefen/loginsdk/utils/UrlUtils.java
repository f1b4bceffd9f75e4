package com.dortefen.loginsdk.utils;

import android.text.TextUtils;

import com.dortefen.loginsdk.login.LoginConfig;

/**
 * The passport's follow-up URLs (directUrl): made absolute on the passport host when the server
 * gives a path or a scheme-less URL.
 */
public class UrlUtils {
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return "https://" + LoginConfig.getApiHost() + (url.startsWith("/") ? "" : "/") + url;
    }
}
