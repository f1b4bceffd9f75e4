/*
 * Mutable set of three float angles: yaw, pitch and roll. Each is 0 until its setter runs, and no
 * range or unit is enforced. toString prints all three in yaw, pitch, roll order.
 */
package com.dortefen.vrcar.capture.outer.core;

public final class CameraPose {
    private float yaw;
    private float pitch;
    private float roll;

    public final float getPitch() {
        return this.pitch;
    }

    public final float getRoll() {
        return this.roll;
    }

    public final float getYaw() {
        return this.yaw;
    }

    @Override
    public String toString() {
        return "CameraPose(yaw=" + this.yaw + ", pitch=" + this.pitch + ", roll=" + this.roll + ")";
    }

    public final void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public final void setRoll(float roll) {
        this.roll = roll;
    }

    public final void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
