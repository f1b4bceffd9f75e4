package com.zenvelor.capture;

/**
 * What the camera thread finds out about the open camera and its preview, read by the frame
 * callbacks and the main handler.
 */
public class CameraSharedData {
    public int cameraId;
    public boolean isFrontCamera;
    public int previewWidth;
    public int previewHeight;
    public int previewDegrees;
}
