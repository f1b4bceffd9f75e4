package com.zenvelor.capture;

/**
 * Thrown when the camera device can't be opened (in use, disabled or missing).
 */
public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
