package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Adds nothing to Button; it exists so layouts and code can refer to this type.
 */
public class IMButton extends Button {

	public IMButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMButton(Context context) {
		super(context);
	}

}
