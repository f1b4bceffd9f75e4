package com.zenvelor.core.recorder;

import android.hardware.Camera;

/**
 * A recorder of the engine: set up, started and stopped by the engine's recorder. Encoders that
 * are fed frame by frame take the video frames and audio samples; a recorder that takes its
 * picture from the camera itself is given the camera instead and ignores fed frames.
 */
public abstract class BaseRecorder {
    private long timeStamp;

    public abstract void initialize();

    public abstract void startRecording();

    public abstract void stopRecording();

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void recordVideoFrame(BaseFrame frame) {
    }

    public void recordAudioSample(short[] audioData, int offsetInBytes, int sizeInBytes) {
    }

    public void setCamera(Camera camera, int orientation, boolean mirror) {
    }

    public void release() {
    }
}
