package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Adds nothing to FrameLayout; it exists so layouts and code can refer to this type.
 */
public class IMFrameLayout extends FrameLayout {

	public IMFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMFrameLayout(Context context) {
		super(context);
	}

}
