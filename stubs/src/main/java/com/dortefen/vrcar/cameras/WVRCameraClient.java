package com.dortefen.vrcar.cameras;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.vrcar.cameras.callback.WVRCameraCallback;
import com.dortefen.vrcar.cameras.callback.WVRCameraDataCallback;
import com.dortefen.vrcar.cameras.info.WVRCameraInfo;

/**
 * Stand-in for the client of the 360 (panorama) camera SDK, which no registry serves. The camera is
 * a device reached over its own wifi; this host has none, so no camera is connected: a state query
 * answers CAMERA_FAIL and starting the camera reports a failed init. Only a test's own call to
 * {@link #setConnectedCamera} connects one, whose state JSON is then answered. Answers come on the
 * main thread, after the call returns.
 */
public class WVRCameraClient {

    private static volatile String connectedState;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WVRCameraInfo cameraInfo;
    private final WVRCameraCallback callback;
    private boolean destroyed;

    public WVRCameraClient(Context context, WVRCameraInfo cameraInfo) {
        this(context, cameraInfo, null);
    }

    public WVRCameraClient(Context context, WVRCameraInfo cameraInfo, WVRCameraCallback callback) {
        this.cameraInfo = cameraInfo;
        this.callback = callback;
        if (callback != null) {
            handler.post(() -> {
                if (!destroyed) {
                    callback.onInitResult(connectedState != null ? WVRCameraStatus.CAMERA_SUCCESS
                            : WVRCameraStatus.CAMERA_FAIL, this.cameraInfo);
                }
            });
        }
    }

    /** A camera with this state JSON is connected from now on; null disconnects it. */
    public static void setConnectedCamera(String stateJson) {
        connectedState = stateJson;
    }

    public void getCameraState(WVRCameraDataCallback dataCallback) {
        final String state = connectedState;
        handler.post(() -> dataCallback.callback(state != null ? state : "",
                state != null ? WVRCameraStatus.CAMERA_SUCCESS : WVRCameraStatus.CAMERA_FAIL));
    }

    public void destroyCamera() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
