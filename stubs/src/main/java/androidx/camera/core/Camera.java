package androidx.camera.core;

/**
 * Stand-in for CameraX's Camera (androidx.camera is refused by the registry): a bound camera and
 * its control.
 */
public interface Camera {

    CameraControl getCameraControl();
}
