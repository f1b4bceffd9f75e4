package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AutoLayout's AutoFrameLayout (com.zhy autolayout, a refused library): a plain FrameLayout; the sizes the
 * code gives already pass through the scaling stand-in (utils.AutoUtils), so the layout's own sizes are kept as written.
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
