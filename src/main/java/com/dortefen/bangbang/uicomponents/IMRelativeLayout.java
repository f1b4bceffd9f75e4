package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Adds nothing to RelativeLayout; it exists so layouts and code can refer to this type.
 */
public class IMRelativeLayout extends RelativeLayout {

	public IMRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMRelativeLayout(Context context) {
		super(context);
	}

}
