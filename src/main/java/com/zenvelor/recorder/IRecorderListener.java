/*
 * Declares the callbacks a recorder client receives for lifecycle, camera, clip, frame, JSON and
 * compose events. RecorderForIM holds one instance and relays selected camera and recorder events
 * to it.
 */
package com.zenvelor.recorder;

import com.zenvelor.core.recorder.BaseFrame;

import org.json.JSONObject;

/**
 * 录制事件的监听接口定义
 */
public interface IRecorderListener {
    void onInitialized();
    void onReleased();
    void onError(int code, String msg);

    void onCameraOpened(boolean front);
    void onCameraPreviewed(boolean success);
    void onCameraClosed(boolean success);
    void onCameraSwitched(boolean success);
    /**
     * RecorderForIM fills previewDegree with the device orientation rounded to 0, 90, 180 or 270.
     * Degree is the camera's own value.
     */
    void onTakenPhoto(byte[] data, int degree, int previewDegree);
    void onFlashOpened();
    void onFlashClosed();

    void onRecordStarted(int clipIndex);
    void onRecordStopped(int clipIndex);
    void onRecording(int clipIndex, long recordedDuration);
    void onClipStateChanged(int clipIndex);
    void onClipAdded(int clipIndex);
    void onClipDeleted(int clipIndex);
    void onClipMoved(int fromIndex, int toIndex);
    void onClipDataChanged(int clipIndex, String taskId);

    void onRecordingFrame(BaseFrame frame);

    void onJsonLoaded(JSONObject object);

    void onComposeBegin();
    void onComposing(int times);
    void onComposeFinished(String filePath);
}
