package com.android.gmacs.record;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * The record page's presenter, which would run the camera and the recorder (the media kit's
 * RecorderForIM). Stand-in: the media kit's recording engine is not in the build and there is no
 * camera device, so when the page shows it reports that the camera could not be started
 * (error 1, "音视频初始化失败"); the page then says so and closes. Nothing is recorded or taken.
 */
public class FullRecordPresenter {

    private final int minDuration;
    private final int maxDuration;
    private final String videoDirectory;
    private final String pictureDirectory;
    private IFullRecordView view;
    private boolean reported;

    public FullRecordPresenter(int minDuration, int maxDuration, String videoDirectory, String pictureDirectory) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.videoDirectory = videoDirectory;
        this.pictureDirectory = pictureDirectory;
    }

    public void attachView(IFullRecordView view) {
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** the page shows: the camera would open; with none, the page hears it failed (once) */
    public void onResume() {
        if (view != null && !reported) {
            reported = true;
            view.onError(1, "");
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        view = null;
    }

    public void startRecord() {
    }

    public void stopRecord(boolean isFinish, boolean needTake, long time) {
    }

    public void cancelRecord() {
    }

    public void capture() {
    }

    public boolean switchCamera() {
        return false;
    }

    public void setAutoFocus(Rect focusRect) {
    }
}
