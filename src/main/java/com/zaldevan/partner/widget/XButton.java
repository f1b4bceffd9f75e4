package com.zaldevan.partner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The partner screens' button.
 */
public class XButton extends Button {

    public XButton(Context context) {
        super(context);
    }

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
