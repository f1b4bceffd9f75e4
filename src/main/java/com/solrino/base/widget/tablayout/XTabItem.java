/*
 * Reads text, icon and a layout resource id from the XTabItem styled attributes once, at
 * construction, into public final fields that other code can read.
 */
package com.solrino.base.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solrino.base.R;

public class XTabItem extends View {

    public final CharSequence mText;
    public final Drawable mIcon;
    public final int layoutResId;

    public XTabItem(Context context) {
        this(context, null);
    }

    public XTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.XTabItem);
        mText = array.getText(R.styleable.XTabItem_android_text);
        mIcon = array.getDrawable(R.styleable.XTabItem_android_icon);
        // A missing android:layout attribute gives 0. The recycle call must come after the last
        // read, because it returns the TypedArray for reuse.
        layoutResId = array.getResourceId(R.styleable.XTabItem_android_layout, 0);
        array.recycle();
    }
}
