/*
 * Callback contract for a camera recording session, covering its start, completion, camera thread
 * finish, errors and flash support.
 */
package com.dortefen.xxzl.camera2.camerarecorder;

public interface CameraRecordListener {

    void onRecordStart();

    void onRecordComplete();

    void onCameraThreadFinish();

    void onError(Exception e);

    void onGetFlashSupport(boolean flashSupport);
}
