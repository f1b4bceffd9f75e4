package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's PreviewView (androidx.camera is refused by the registry): the view
 * finder. The stand-in camera draws no picture into it; it gives the preview use case its
 * surface provider and turns points of the view into metering points.
 */
public class PreviewView extends FrameLayout {

    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };
    private CameraController controller;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public CameraController getController() {
        return controller;
    }

    public void setController(CameraController controller) {
        this.controller = controller;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
