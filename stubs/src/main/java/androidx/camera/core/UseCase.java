package androidx.camera.core;

/**
 * Stand-in for CameraX's UseCase (androidx.camera is refused by the registry): a preview, capture
 * or analysis use case, bound to the stand-in camera by {@code ProcessCameraProvider}.
 */
public abstract class UseCase {

    private Camera camera;

    /** The camera this use case is bound to, or null while unbound. */
    public Camera getCamera() {
        return camera;
    }

    /** Called by the camera provider when it binds (camera) or unbinds (null) this use case. */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
