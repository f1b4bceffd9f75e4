package com.huawei.camera.camerakit;

import android.graphics.Rect;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's camera mode (see {@link CameraKit}): an open
 * camera in one mode, configured through its {@link ModeConfig.Builder}. This host has no kit,
 * so no mode is ever created.
 */
public abstract class Mode {

    public abstract String getCameraId();

    public abstract int getType();

    public abstract ModeCharacteristics getModeCharacteristics();

    public abstract ModeConfig.Builder getModeConfigBuilder();

    public abstract void configure();

    public abstract void startPreview();

    public abstract int setZoom(float zoom);

    public abstract int setFocus(int afMode, Rect rect);

    public abstract int setFlashMode(int flashMode);

    public abstract void setImageRotation(int rotation);

    public abstract void takePicture();

    public abstract void release();
}
