package com.zenvelor.core;

public interface ICameraListener {
    void onGetCameraOptimalSize(int width, int height);

    void onCameraPreviewed(boolean result);

    void onCameraOpened(boolean result);

    /**
     * Raw preview bytes, together with the size, rotation in degrees and lens facing needed to
     * read them.
     */
    void onPreviewFrame(byte[] data, int width, int height, int degree, boolean isFront);

    void onTakenPhoto(byte[] data, int degree);

    void onError(int errorCode, String msg);

    void onCameraClosed(boolean result);

    void onCameraPreOpen();

    void onPreviewSizeConfirmed(int width, int height, int angle);

    void onCameraSwitched(boolean isFront);

    void onFlashOpened();

    void onFlashClosed();

    /**
     * The result of a focus the controller started (autofocus or a tap on an area).
     */
    default void onAutoFocus(boolean success) {
    }

}
