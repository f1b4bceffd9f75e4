package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for CameraX's LifecycleCameraController (androidx.camera is refused by the registry):
 * a camera controller that follows a lifecycle owner.
 */
public final class LifecycleCameraController extends CameraController {

    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        this.lifecycleOwner = null;
    }
}
