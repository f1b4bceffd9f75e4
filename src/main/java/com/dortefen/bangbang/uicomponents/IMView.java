package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adds nothing to View; it exists so layouts and code can refer to this type.
 */
public class IMView extends View {

	public IMView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMView(Context context) {
		super(context);
	}

}
