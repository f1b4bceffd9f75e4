package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Adds nothing to TextView; it exists so layouts and code can refer to this type.
 */
public class IMTextView extends TextView {

	public IMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMTextView(Context context) {
		super(context);
	}

}
