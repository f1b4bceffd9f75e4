package com.dortefen.bangbang.uicomponents.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The uicomponents' name for the zoomable picture view of car.wuba.saas.ui.photoview.
 */
public class PhotoView extends car.wuba.saas.ui.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
