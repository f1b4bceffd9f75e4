/*
 * Receives gestures recognised from touch input: drag deltas, the start point and velocity of a
 * fling, and a scale factor with its focus point.
 */
package com.android.gmacs.photo.photoview.gestures;

public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
