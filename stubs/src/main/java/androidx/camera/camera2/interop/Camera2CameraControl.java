package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;

/**
 * Stand-in for CameraX's Camera2CameraControl (androidx.camera is refused by the registry): the
 * Camera2 view of a camera's control; the stand-in camera has no Camera2 options to set.
 */
public final class Camera2CameraControl {

    private final CameraControl cameraControl;

    private Camera2CameraControl(CameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }

    public static Camera2CameraControl from(CameraControl cameraControl) {
        return new Camera2CameraControl(cameraControl);
    }
}
