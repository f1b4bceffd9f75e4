/*
 * Transforms a Bitmap for a target ImageView and exposes the Context it uses.
 */
package com.solrino.library.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface IBitmapTransformation {

    Bitmap transform(Bitmap bitmap, ImageView imageView);

    Context getContext();
}
