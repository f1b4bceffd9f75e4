/*
 * Feeds MotionEvents into a gesture recogniser that reports to an OnGestureListener. isScaling
 * tells whether a scale gesture is in progress.
 */
package com.android.gmacs.photo.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent event);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);
}
