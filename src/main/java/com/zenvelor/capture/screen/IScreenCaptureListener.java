package com.zenvelor.capture.screen;

/**
 * The stages of a screen capture as {@link ScreenCaptureNew} reports them: before the permission
 * is asked, the user's refusal, the capture opened (the virtual display exists) and closed.
 */
public interface IScreenCaptureListener {
    void onScreenCapturePreOpen();

    void onScreenCaptureRefused();

    void onScreenCaptureOpened();

    void onScreenCaptureClosed();
}
