/*
 * Receives RecordResult frames one call at a time.
 */
package com.dortefen.vrcar.capture.result;

public interface FrameCallback {
    void onFrame(RecordResult frame);
}
