package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for AutoLayout's AutoLinearLayout (com.zhy autolayout, a refused library): a plain LinearLayout; the sizes the
 * code gives already pass through the scaling stand-in (utils.AutoUtils), so the layout's own sizes are kept as written.
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
