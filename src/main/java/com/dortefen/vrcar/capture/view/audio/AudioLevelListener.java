/*
 * Accepts an audio level plus its range, threshold and gain, and can be reset.
 */
package com.dortefen.vrcar.capture.view.audio;

public interface AudioLevelListener {
    void setLevel(float level);
    void setRange(float min, float max);
    void setThreshold(float threshold);
    void setGain(float gain);
    void reset();

}
