package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK, which no registry serves. This host has no Huawei
 * camera service, so {@link #getInstance} finds no kit (null), as the SDK does on such devices;
 * an instance lists no cameras and no modes.
 */
public class CameraKit {

    protected CameraKit() {
    }

    public static CameraKit getInstance(Context context) {
        return null;
    }

    public String[] getCameraIdList() {
        return new String[0];
    }

    public int[] getSupportedModes(String cameraId) {
        return new int[0];
    }

    public ModeCharacteristics getModeCharacteristics(String cameraId, int mode) {
        return null;
    }

    /** No camera is listed, so no mode can be made: the callback hears that creation failed. */
    public void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
        handler.post(() -> callback.onCreateFailed(cameraId, modeType, -1));
    }
}
