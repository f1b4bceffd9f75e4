/*
 * Controls an assistant's lifecycle: start, enable or disable, stop, and release.
 */
package com.dortefen.vrcar.capture.assistant;

public interface AssistantController {
    void start();
    void setEnabled(boolean on);

    void stop();

    void release();
}
