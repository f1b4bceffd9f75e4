/*
 * Actions a recording UI sends to its controller: start and stop recording, take a picture, switch
 * camera, focus on a Rect, zoom, and confirm, cancel or quit. Confirm and cancel may throw.
 */
package com.android.gmacs.record.listener;

import android.graphics.Rect;

public interface IRecordListener {
    void startRecord();

    void stopRecord(boolean recordRet, boolean isQuit, long time);

    void takePicture();

    boolean switchCam(boolean isFront);

    void setFocus(Rect focusRect);

    void setZoom(float mTempZoom, int step);

    void confirmRecord() throws Exception;

    void cancelRecord() throws Exception;

    void recordError();

    void quit();

}
