/*
 * Camera control contract over android.hardware.Camera, covering opening and closing front, back
 * or wide-angle cameras, preview targets, zoom, focus, exposure, flash, stabilization and photo
 * capture. Many calls return a boolean result, and camera state is read back as an int.
 */
package com.zenvelor.core;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public interface ICamera {
    public void updateRefWidthAndHeight(int refwidth, int refheight);
    public void autofocus();
    /**
     * Zoom comes in an int form and a float form, zoomF, each returning a boolean.
     */
    public boolean zoom(int rate);
    public boolean zoomF(float rate);
    public boolean focus(Rect desiredSize);
    public int getMaxZoom();
    public boolean isCameraSupported();
    public boolean isFrontCameraSupported();
    public boolean checkCameraPermission();
    public boolean openCamera(boolean isfront);
    public boolean openWideAngleCamera();
    public boolean closeWideAngleCamera();
    public boolean isCameraFront();
    public boolean closeCamera();
    /**
     * Hands out the raw Camera object, so callers can act on it outside this interface.
     */
    public Camera getCamera();
    public int getCameraState();
    public boolean switchCamera();
    public boolean openFlash();
    public boolean closeFlash();
    public boolean isFlashSupported();
    public boolean isFlashOpen();
    public boolean takePhoto();
    public void setVideoStabilizationEnable(boolean enable);
    public void release();
    /**
     * Preview can target either a SurfaceHolder or a SurfaceTexture.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder);
    public void setSurfaceTexture(SurfaceTexture surfaceTexture);
    public void setDisplayLandscapeMode(boolean displayLandscape);
    public void setExposureCompensation(float rate);
    public int getPreviewDegree();


    /**
     * Message codes are plain ints: 0 to 10 run consecutively, then MSG_END jumps to 16.
     */
    public static final int MSG_CHECK_DISPLAY_ROTATION = 0;
    public static final int MSG_START_PREVIEW_DONE = 1;
    public static final int MSG_OPEN_CAMERA_DONE = 2;
    public static final int MSG_OPEN_CAMERA_FAIL = 3;
    public static final int MSG_CAMERA_DISABLE = 4;
    public static final int MSG_CAMERA_CLOSED = 5;
    public static final int MSG_FLASH_CLOSED = 6;
    public static final int MSG_FLASH_OPENED = 7;
    public static final int MSG_SWITCH_CAMERA_START_ANIMATION = 8;
    public static final int MSG_SIZE_CONFIRMED = 9;
    public static final int MSG_OPEN_CAMERA_PRE_OPEN = 10;
    public static final int MSG_END = 16;
}
