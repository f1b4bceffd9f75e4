/*
 * Callback that receives the loaded Bitmap when an image load completes.
 */
package com.solrino.library.imageloader;

import android.graphics.Bitmap;

public interface ILoadResultCallback {
    void onLoadComplete(Bitmap bitmap);
}
