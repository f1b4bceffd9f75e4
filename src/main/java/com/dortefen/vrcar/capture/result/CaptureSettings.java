/*
 * Configures a capture with zoom level, duration in milliseconds and recording options.
 */
package com.dortefen.vrcar.capture.result;

public interface CaptureSettings {
    void setZoom(double zoom);

    void setDurationMillis(long millis);

    void setOptions(RecordAction options);

}
