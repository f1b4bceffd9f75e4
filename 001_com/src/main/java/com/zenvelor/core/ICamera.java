/*
 * Declares the camera controller contract: permission and hardware checks, opening a front or back
 * camera, switching, photos, focus, zoom and flash control, attaching a preview target as either a
 * SurfaceTexture or a SurfaceHolder, then closing and releasing.
 */
package com.zenvelor.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public interface ICamera {

    Camera getCamera();

    int getCameraState();

    boolean checkCameraPermission();

    boolean isCameraSupported();

    boolean isFrontCameraSupported();

    /**
     * @param isFront 是否打开前置摄像头
     */
    boolean openCamera(boolean isFront);

    boolean switchCamera();

    boolean takePhoto();

    boolean focus(float x, float y);

    boolean zoom(int zoom);

    boolean closeCamera();

    int getPreviewDegree();//系统返回值

    boolean isCameraFront();

    boolean isFlashSupported();

    boolean openFlash();

    boolean closeFlash();

    boolean isFlashOpen();

    void setSurfaceTexture(SurfaceTexture texture);

    void setSurfaceHolder(SurfaceHolder holder);

    void release();
}
