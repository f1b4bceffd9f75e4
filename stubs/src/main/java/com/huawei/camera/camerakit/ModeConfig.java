package com.huawei.camera.camerakit;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

/**
 * Stand-in for the Huawei (HMS) CameraKit SDK's mode configuration (see {@link CameraKit}): the
 * preview surface, the picture size and format, and the callbacks of a {@link Mode}.
 */
public class ModeConfig {

    public interface Builder {

        Builder addPreviewSurface(Surface surface);

        Builder addCaptureImage(Size size, int format);

        Builder setDataCallback(ActionDataCallback callback, Handler handler);

        Builder setStateCallback(ActionStateCallback callback, Handler handler);
    }
}
