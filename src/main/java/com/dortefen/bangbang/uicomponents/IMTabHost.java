package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * Adds nothing to TabHost; it exists so layouts and code can refer to this type.
 */
public class IMTabHost extends TabHost {

	public IMTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMTabHost(Context context) {
		super(context);
	}

}
