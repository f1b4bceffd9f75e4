package com.dortefen.bangbang.uicomponents.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The uicomponents' name for the picture pagers' ViewPager of car.wuba.saas.ui.viewpagerindicator.
 */
public class HackyViewPager extends car.wuba.saas.ui.viewpagerindicator.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
