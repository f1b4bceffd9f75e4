package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Adds nothing to EditText; it exists so layouts and code can refer to this type.
 */
public class IMEditText extends EditText {

	public IMEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMEditText(Context context) {
		super(context);
	}

}
