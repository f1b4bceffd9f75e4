package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * Adds nothing to SlidingPaneLayout; it exists so layouts and code can refer to this type.
 */
public class IMSlidingPaneLayout extends SlidingPaneLayout {

	public IMSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMSlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMSlidingPaneLayout(Context context) {
		super(context);
	}

}
