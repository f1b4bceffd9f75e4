package com.zenvelor.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Access to the legacy android.hardware.Camera device: a CameraProxy wraps one opened camera and
 * forwards the controller's calls to it.
 */
public class CameraManager {

    public static class CameraProxy {
        private final Camera mCamera;

        CameraProxy(Camera camera) {
            mCamera = camera;
        }

        public Camera getCamera() {
            return mCamera;
        }

        public Camera.Parameters getParameters() {
            return mCamera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            mCamera.setParameters(parameters);
        }

        public void setDisplayOrientation(int degrees) {
            mCamera.setDisplayOrientation(degrees);
        }

        public void setPreviewTextureAsync(SurfaceTexture surfaceTexture) {
            try {
                mCamera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void setPreviewDisplay(SurfaceHolder holder) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            mCamera.setPreviewCallback(callback);
        }

        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            mCamera.setPreviewCallbackWithBuffer(callback);
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            mCamera.setZoomChangeListener(listener);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            mCamera.setErrorCallback(callback);
        }

        public void startPreview() {
            mCamera.startPreview();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            mCamera.autoFocus(callback);
        }

        public void cancelAutoFocus() {
            mCamera.cancelAutoFocus();
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            if (postview == null) {
                mCamera.takePicture(shutter, raw, jpeg);
            } else {
                mCamera.takePicture(shutter, raw, postview, jpeg);
            }
        }

        void release() {
            mCamera.release();
        }
    }
}
