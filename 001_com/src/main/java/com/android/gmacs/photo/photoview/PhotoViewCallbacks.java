package com.android.gmacs.photo.photoview;

import android.view.View;

/**
 * The taps PhotoView reports: on the picture (x, y as fractions of the picture) or beside it
 * (x, y in the view).
 */
public class PhotoViewCallbacks {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
