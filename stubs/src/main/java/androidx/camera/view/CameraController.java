package androidx.camera.view;

import android.content.Context;

/**
 * Stand-in for CameraX's CameraController (androidx.camera is refused by the registry): the
 * controller a {@link PreviewView} shows.
 */
public abstract class CameraController {

    CameraController(Context context) {
    }
}
