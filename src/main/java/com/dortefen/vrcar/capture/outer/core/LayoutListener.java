/*
 * Notified when OuterCaptureLayout moves to a new LayoutState.
 */
package com.dortefen.vrcar.capture.outer.core;

public interface LayoutListener {
    void onLayoutStateChanged(OuterCaptureLayout.LayoutState state);
}
