package com.huawei.camera.camerakit;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's mode state callback (see {@link CameraKit}):
 * creation, configuration, release and errors of a {@link Mode}.
 */
public interface ModeStateCallback {

    void onCreated(Mode mode);

    void onCreateFailed(String cameraId, int modeType, int errorCode);

    void onConfigured(Mode mode);

    void onConfigureFailed(Mode mode, int errorCode);

    void onReleased(Mode mode);

    void onFatalError(Mode mode, int errorCode);
}
