/*
 * A PhotoView subclass whose three constructors pass their arguments straight to PhotoView's
 * matching constructors, adding no behaviour of its own.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.photoview.PhotoView;

public class IMPhotoView extends PhotoView {

    public IMPhotoView(Context context) {
        super(context);
    }

    public IMPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public IMPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
