package com.huawei.camera.camerakit;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's mode characteristics (see {@link CameraKit}):
 * the zoom range a camera mode supports.
 */
public class ModeCharacteristics {

    private final float[] supportedZoom;

    public ModeCharacteristics(float[] supportedZoom) {
        this.supportedZoom = supportedZoom;
    }

    public float[] getSupportedZoom() {
        return supportedZoom;
    }
}
