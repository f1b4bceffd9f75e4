/*
 * Expands a ListView to the full height of all its rows by passing an AT_MOST height spec with a
 * very large size, so a scrolling parent can hold it.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的ListView，用于嵌套在滚动容器中。
 */
public class CustomListView extends ListView {

    @SuppressWarnings("unused")
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a
        // MeasureSpec without reaching the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }


}
