package com.android.gmacs.utils;

import android.text.TextUtils;

/**
 * Picture addresses and sizes of the IM kit.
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

    /**
     * The size {width, height} a picture of width x height is shown (and asked) at: scaled down
     * to fit maxWidth x maxHeight, then within capWidth x capHeight, keeping its shape; a picture
     * of unknown size takes the whole box.
     */
    public static int[] computeFitSize(float width, float height, int maxWidth, int maxHeight, int capWidth, int capHeight) {
        int boxWidth = Math.min(maxWidth, capWidth);
        int boxHeight = Math.min(maxHeight, capHeight);
        if (width <= 0 || height <= 0) {
            return new int[]{boxWidth, boxHeight};
        }
        float scale = Math.min(1f, Math.min(boxWidth / width, boxHeight / height));
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
