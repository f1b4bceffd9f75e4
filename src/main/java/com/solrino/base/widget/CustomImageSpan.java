package com.solrino.base.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image put in place of text, aligned as given (DynamicDrawableSpan.ALIGN_*).
 */
public class CustomImageSpan extends ImageSpan {
    public CustomImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
