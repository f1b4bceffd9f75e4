/*
 * Results of the camera screen: a captured Bitmap, a recorded file path with its first frame, or
 * quitting.
 */
package com.android.gmacs.record.listener;

import android.graphics.Bitmap;

public interface CameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
