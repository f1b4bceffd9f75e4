package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Adds nothing to ProgressBar; it exists so layouts and code can refer to this type.
 */
public class IMProgressBar extends ProgressBar {

	public IMProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMProgressBar(Context context) {
		super(context);
	}

}
