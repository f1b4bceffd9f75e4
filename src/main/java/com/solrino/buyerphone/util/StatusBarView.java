/*
 * A View subclass with no behaviour of its own; the two-argument constructor lets layouts inflate
 * it from XML.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 沉浸式状态栏占位View
 */
public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
