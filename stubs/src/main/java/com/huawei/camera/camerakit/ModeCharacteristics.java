package com.huawei.camera.camerakit;

import android.util.Size;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's mode characteristics (see {@link CameraKit}):
 * the zoom range, preview and picture sizes, focus and flash modes a camera mode supports (this
 * host has no kit: none of the sizes or modes).
 */
public class ModeCharacteristics {

    private final float[] supportedZoom;

    public ModeCharacteristics(float[] supportedZoom) {
        this.supportedZoom = supportedZoom;
    }

    public float[] getSupportedZoom() {
        return supportedZoom;
    }

    public List<Size> getSupportedPreviewSizes(Class<?> clazz) {
        return Collections.emptyList();
    }

    public List<Size> getSupportedCaptureSizes(int format) {
        return Collections.emptyList();
    }

    public int[] getSupportedAutoFocus() {
        return new int[0];
    }

    public int[] getSupportedFlashMode() {
        return new int[0];
    }
}
