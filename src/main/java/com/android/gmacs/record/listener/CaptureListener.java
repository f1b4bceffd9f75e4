package com.android.gmacs.record.listener;

/**
 * What the capture button tells its camera view: a tap takes a picture, a long press records
 * (too short, ended, zoomed while recording, or failed).
 */
public interface CaptureListener {
    void takePictures();

    void recordStart();

    void recordShort(long time);

    void recordEnd(boolean finished, long time);

    void recordZoom(float zoom);

    void recordError();
}
