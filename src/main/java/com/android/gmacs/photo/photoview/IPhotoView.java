/*
 * Contract for a zoomable, rotatable image view that is driven by a display Matrix. Zoom is
 * bounded by three scale levels (minimum, medium and maximum), which default to 1.0, 1.75 and 3.0.
 * Zoom animation lasts 200 ms by default. The setScale variants can animate the change and can
 * zoom around a focal point. Taps on the photo or the view, long presses, double taps and matrix
 * changes are reported through listeners. Rotation can be changed by a relative amount or set to
 * an absolute value.
 */
package com.android.gmacs.photo.photoview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView {

    static final float DEFAULT_MAX_SCALE = 3.0f;
    static final float DEFAULT_MID_SCALE = 1.75f;
    static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * Milliseconds, the same unit that setZoomTransitionDuration takes.
     */
    static final int DEFAULT_ZOOM_DURATION = 200;

    boolean canZoom();

    RectF getDisplayRect();

    Matrix getDisplayMatrix();

    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    float getScale();

    ImageView.ScaleType getScaleType();

    Bitmap getVisibleRectangleBitmap();

    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    void setMinimumScale(float minScale);

    void setMediumScale(float mediumScale);

    void setMaximumScale(float maxScale);

    void setRotationBy(float rotationDegree);

    void setRotationTo(float rotationDegree);

    void setScale(float scale);

    void setScale(float scale, boolean animate);

    /**
     * focalX and focalY give the point the zoom is centred on.
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);

    void setScaleType(ImageView.ScaleType scaleType);

    void setZoomable(boolean zoomable);

    IPhotoView getIPhotoViewImplementation();

    void setZoomTransitionDuration(int milliseconds);

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnMatrixChangeListener(PhotoViewCallbacks.OnMatrixChangedListener listener);

    void setOnPhotoTapListener(PhotoViewCallbacks.OnPhotoTapListener listener);

    void setOnViewTapListener(PhotoViewCallbacks.OnViewTapListener listener);

    PhotoViewCallbacks.OnPhotoTapListener getOnPhotoTapListener();

    PhotoViewCallbacks.OnViewTapListener getOnViewTapListener();

    boolean setDisplayMatrix(Matrix finalMatrix);

}
