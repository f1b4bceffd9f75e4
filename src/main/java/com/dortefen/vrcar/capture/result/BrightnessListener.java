/*
 * Receives a brightness value as a float.
 */
package com.dortefen.vrcar.capture.result;

public interface BrightnessListener {
    void setBrightness(float value);
}
