package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (refused by the registry): the load-more
 * footer, keeping the progress drawable it is given.
 * The stand-in layout runs no pull gesture, so it is never shown.
 */
public class ClassicsFooter extends FrameLayout {
    private int progressResource;

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setProgressResource(int resId) {
        progressResource = resId;
        return this;
    }
}
