/*
 * Holds a bitmap together with the scale and x/y offset it is shown with; all three values are
 * nullable Float, and only the scale can be changed after construction.
 */
package com.dortefen.vrcar.capture.bean;

import android.graphics.Bitmap;

public final class CaptureFrame {

    /**
     * Private and reached only through this() in the public constructor, so every frame is built
     * from all four values.
     */
    private CaptureFrame() {
    }

    public CaptureFrame(Bitmap bitmap, Float scale, Float offsetX, Float offsetY) {
        this();
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.bitmap = bitmap;
    }

    private Bitmap bitmap;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    private Float scale;

    private Float offsetX;

    private Float offsetY;

    public final void setScale(Float f) {
        scale = f;
    }

    public final Float getOffsetX() {
        return offsetX;
    }

    public final Float getOffsetY() {
        return offsetY;
    }

    public final Float getScale() {
        return scale;
    }

}
