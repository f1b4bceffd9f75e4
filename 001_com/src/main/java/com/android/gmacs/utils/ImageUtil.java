package com.android.gmacs.utils;

import android.text.TextUtils;

/**
 * Picture addresses of the IM kit.
 */
public class ImageUtil {

    /**
     * An http(s) picture address asked at the given size (the picture server's "w"/"h" query),
     * other addresses as they are.
     */
    public static String makeUpUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
