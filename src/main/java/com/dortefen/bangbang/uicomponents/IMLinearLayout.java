package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Adds nothing to LinearLayout; it exists so layouts and code can refer to this type.
 */
public class IMLinearLayout extends LinearLayout {

	public IMLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMLinearLayout(Context context) {
		super(context);
	}

}
