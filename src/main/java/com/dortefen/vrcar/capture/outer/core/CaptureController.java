/*
 * Lifecycle control for a capture session: start, pause, resume and stop.
 */
package com.dortefen.vrcar.capture.outer.core;

public interface CaptureController {
    void start();

    void pause();

    void resume();

    void stop();
}
