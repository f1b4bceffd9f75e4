package com.dortefen.vrcar.capture.view.audio;

/**
 * A seek bar's state as the clip view reports it: its value (a fraction 0..1 of the clip), the
 * value as text, and whether it sits at either end.
 */
public class SeekBarState {
    public float value;
    public String text;
    public boolean atMin;
    public boolean atMax;
}
