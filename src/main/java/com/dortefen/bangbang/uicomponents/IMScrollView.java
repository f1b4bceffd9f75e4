/*
 * A ScrollView subclass that only passes each constructor through to ScrollView and adds no
 * behavior of its own.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class IMScrollView extends ScrollView {

	public IMScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMScrollView(Context context) {
		super(context);
	}

}
