/*
 * Callback contracts that report integer status codes with text messages; the nested one also
 * receives frames as Bitmaps.
 */
package com.dortefen.vrcar.cameras.callbacks;

import android.graphics.Bitmap;

public interface CameraCallback {

    void onStatus(int status, String message);

    void onMessage(String message);

    interface FrameCallback{
        void onStatus(int status, String message);
        void onFrame(Bitmap bitmap);
    }
}
