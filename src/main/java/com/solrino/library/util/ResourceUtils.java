package com.solrino.library.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The application's resources by id, read through the module's context (AppContext).
 */
public class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext.getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }
}
