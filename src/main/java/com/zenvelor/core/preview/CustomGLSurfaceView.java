package com.zenvelor.core.preview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The preview surface the recorder shows the camera on and the editor draws its timeline into.
 */
public class CustomGLSurfaceView extends GLSurfaceView {

    public CustomGLSurfaceView(Context context) {
        super(context);
    }

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
