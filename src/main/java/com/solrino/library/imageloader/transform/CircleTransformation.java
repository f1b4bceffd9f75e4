package com.solrino.library.imageloader.transform;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to a circle (avatars).
 */
public class CircleTransformation extends CircleCrop {
    public CircleTransformation(Context context) {
    }
}
