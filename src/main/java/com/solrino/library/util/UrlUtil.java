package com.solrino.library.util;

import java.net.URLEncoder;

public class UrlUtil {
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
