package com.zenvelor.capture;

import android.hardware.Camera;

/**
 * Holds the one opened camera: finds the front and back camera ids, opens a camera by id (the
 * open one is kept when the same id is asked again) and releases it.
 */
public class CameraHolder {

    private CameraManager.CameraProxy mCameraProxy;
    private int mCameraId = -1;
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;

    public CameraHolder() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (mBackCameraId == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mBackCameraId = i;
            } else if (mFrontCameraId == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mFrontCameraId = i;
            }
        }
    }

    public int getBackCameraId() {
        return mBackCameraId;
    }

    public int getFrontCameraId() {
        return mFrontCameraId;
    }

    public synchronized CameraManager.CameraProxy open(int cameraId) throws CameraHardwareException {
        if (mCameraProxy != null && mCameraId == cameraId) {
            return mCameraProxy;
        }
        release();
        try {
            Camera camera = Camera.open(cameraId);
            if (camera == null) {
                throw new CameraHardwareException(new RuntimeException("no camera " + cameraId));
            }
            mCameraProxy = new CameraManager.CameraProxy(camera);
            mCameraId = cameraId;
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
        return mCameraProxy;
    }

    public synchronized void release() {
        if (mCameraProxy != null) {
            mCameraProxy.release();
            mCameraProxy = null;
            mCameraId = -1;
        }
    }
}
