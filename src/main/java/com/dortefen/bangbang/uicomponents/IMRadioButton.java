/*
 * A RadioButton that draws its own checked and unchecked images and widens its left text padding
 * by an amount that depends on the API level. Before each draw, onDraw picks the image that
 * matches the current checked state.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class IMRadioButton extends RadioButton {

	public IMRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMRadioButton(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The image is picked again on every draw, so it always follows the latest checked state.
		if (isChecked()) {
			super.setButtonDrawable(R.drawable.checked_pressed);
		} else {
			super.setButtonDrawable(R.drawable.unchecked);
		}
		super.onDraw(canvas);
	}

	@Override
	public int getCompoundPaddingLeft() {
		int paddingLeft = super.getCompoundPaddingLeft();
		// Extra padding depends on the API level: below 16 it adds 40, at 16 it adds 70, and above
		// 16 it adds 20.
		if (getAndroidSDKVersion() < 16) {
			paddingLeft += 40;
		} else if (getAndroidSDKVersion() == 16) {
			paddingLeft += 70;
		} else {
			paddingLeft += 20;
		}
		return paddingLeft;
	}

	private int getAndroidSDKVersion() {
		int version = 0;
		// If the version string does not parse, version stays 0, so the padding takes the below-16
		// branch and adds 40.
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

}
