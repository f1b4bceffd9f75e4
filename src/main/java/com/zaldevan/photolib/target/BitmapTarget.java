/*
 * Callback for a loaded Bitmap; it reports success only, with no failure method.
 */
package com.zaldevan.photolib.target;

import android.graphics.Bitmap;

/**
 * 图片加载至Bitmap的回调接口
 */
public interface BitmapTarget {
    void onLoadSuccess(Bitmap bitmap);
}
