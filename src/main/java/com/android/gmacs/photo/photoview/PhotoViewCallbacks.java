package com.android.gmacs.photo.photoview;

import android.graphics.RectF;
import android.view.View;

/**
 * The taps PhotoView reports: on the picture (x, y as fractions of the picture) or beside it
 * (x, y in the view), and the displayed rectangle after the picture's matrix changes.
 */
public class PhotoViewCallbacks {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }
}
