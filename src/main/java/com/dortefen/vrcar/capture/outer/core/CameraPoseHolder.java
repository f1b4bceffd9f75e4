/*
 * Mutable box for the CameraPose passed with CameraCallback.onPhotoSaved; it is null until setPose
 * runs.
 */
package com.dortefen.vrcar.capture.outer.core;

public final class CameraPoseHolder {
    private CameraPose pose;

    public final CameraPose getPose() {
       return this.pose;
    }

    public final void setPose(CameraPose pose) {
       this.pose = pose;
    }
}
