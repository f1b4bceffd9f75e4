/*
 * Receives progress updates as an integer percentage.
 */
package com.dortefen.vrcar.capture.gledit;

public interface ProgressListener {
    void onProgress(int percent);
}
