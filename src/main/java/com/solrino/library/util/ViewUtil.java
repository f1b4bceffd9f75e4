package com.solrino.library.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout without a parent, or into the given root.
 */
public class ViewUtil {

    public static View inflateLayout(Context context, int layoutId) {
        return inflate(context, layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
