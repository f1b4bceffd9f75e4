package com.dortefen.android.wrtckit.api;

import android.graphics.Bitmap;

/**
 * The host app's picture loader, handed to the call kit (WRTCManager.setImageLoaderProvider).
 */
public interface ImageLoaderProvider {

    void loadImage(String url, ImageListener listener);

    interface ImageListener {
        /** @param immediate whether the picture came from the loader's cache at once */
        void onResponse(Bitmap response, boolean immediate);

        void onError();
    }
}
