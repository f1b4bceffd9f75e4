/*
 * Mutable 2D point with float coordinates; its setters change it in place, so every holder of an
 * instance sees the change.
 */
package com.dortefen.vrcar.capture.geometry;

public class FloatPoint {

    private float x;
    private float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
