/*
 * Builds image displayers that show the default_picture drawable both while an image loads and
 * when loading fails.
 */
package com.dortefen.bangbang.uicomponents.utils;

import com.dortefen.android.library.network.imageloader.GlideDisplayer;
import com.dortefen.bangbang.uicomponents.R;

public class GlideDisplayerUtils {
    public static GlideDisplayer getDefaultDisplayer() {
        return new GlideDisplayer.Builder().setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
    }

    /**
     * Configured exactly like getDefaultDisplayer; each call returns a newly built instance.
     */
    public static GlideDisplayer getPublishDisplayer() {
        return new GlideDisplayer.Builder().setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture)
                .build();
    }
}
