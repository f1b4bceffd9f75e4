package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Adds nothing to ImageView; it exists so layouts and code can refer to this type.
 */
public class IMImageView extends ImageView {

	public IMImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMImageView(Context context) {
		super(context);
	}

}
