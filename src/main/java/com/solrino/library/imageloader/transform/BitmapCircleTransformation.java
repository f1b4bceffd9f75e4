package com.solrino.library.imageloader.transform;

import android.content.Context;

/**
 * Crops an image to a circle, under the name some callers use.
 */
public class BitmapCircleTransformation extends CircleTransformation {
    public BitmapCircleTransformation(Context context) {
        super(context);
    }
}
