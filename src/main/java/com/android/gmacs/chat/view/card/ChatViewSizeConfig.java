package com.android.gmacs.chat.view.card;

import android.content.res.Resources;

/**
 * The sizes of the chat page's picture and video cards, in pixels: a thumbnail fits in
 * THUMB_MAX_WIDTH x THUMB_MAX_HEIGHT and its shorter side is no less than THUMB_SIZE. The picture
 * viewer first shows a picture within PHOTO_MAX_WIDTH x PHOTO_MAX_HEIGHT, then at the screen's size;
 * no side is asked larger than PHOTO_MAX_SIZE.
 */
public class ChatViewSizeConfig {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int THUMB_MAX_WIDTH = (int) (135 * DENSITY);
    public static final int THUMB_MAX_HEIGHT = (int) (135 * DENSITY);
    public static final int THUMB_SIZE = (int) (45 * DENSITY);

    public static final int PHOTO_MAX_WIDTH = (int) (180 * DENSITY);
    public static final int PHOTO_MAX_HEIGHT = (int) (320 * DENSITY);
    public static final int PHOTO_MAX_SIZE = 2048;

    /**
     * The card's size for a picture of width x height: scaled down to fit the largest box, the
     * shorter side raised to THUMB_SIZE (the longer one then cut at the box); a square of the
     * largest box for a picture of unknown size.
     */
    public static int[] thumbSize(float width, float height) {
        if (width <= 0 || height <= 0) {
            return new int[]{THUMB_MAX_WIDTH, THUMB_MAX_HEIGHT};
        }
        float scale = Math.min(THUMB_MAX_WIDTH / width, THUMB_MAX_HEIGHT / height);
        float w = width * scale;
        float h = height * scale;
        if (w < THUMB_SIZE) {
            h = Math.min(THUMB_MAX_HEIGHT, h * THUMB_SIZE / w);
            w = THUMB_SIZE;
        } else if (h < THUMB_SIZE) {
            w = Math.min(THUMB_MAX_WIDTH, w * THUMB_SIZE / h);
            h = THUMB_SIZE;
        }
        return new int[]{Math.round(w), Math.round(h)};
    }
}
