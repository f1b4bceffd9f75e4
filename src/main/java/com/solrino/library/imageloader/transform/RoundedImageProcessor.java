package com.solrino.library.imageloader.transform;

import android.content.Context;

/**
 * Crops an image to a circle, under the name some callers use.
 */
public class RoundedImageProcessor extends CircleTransformation {
    public RoundedImageProcessor(Context context) {
        super(context);
    }
}
