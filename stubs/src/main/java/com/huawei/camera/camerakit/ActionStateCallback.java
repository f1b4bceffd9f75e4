package com.huawei.camera.camerakit;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's action state callback (see {@link CameraKit}):
 * the states of taking a picture and of the preview of a {@link Mode}.
 */
public interface ActionStateCallback {

    void onTakePicture(Mode mode, int state, TakePictureResult result);

    void onPreview(Mode mode, int state, PreviewResult result);

    final class TakePictureResult {
    }

    final class PreviewResult {
    }
}
