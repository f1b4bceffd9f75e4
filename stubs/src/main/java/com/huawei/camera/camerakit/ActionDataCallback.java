package com.huawei.camera.camerakit;

import android.media.Image;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's data callback (see {@link CameraKit}): a picture
 * a {@link Mode} has taken.
 */
public interface ActionDataCallback {

    void onImageAvailable(Mode mode, int type, Image image);
}
