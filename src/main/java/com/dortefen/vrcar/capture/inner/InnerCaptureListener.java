/*
 * Extends the camera callback with a notification that the current index changed.
 */
package com.dortefen.vrcar.capture.inner;

import com.dortefen.vrcar.capture.outer.core.CameraCallback;

public interface InnerCaptureListener extends CameraCallback {
    void onIndexChanged(int index);
}
