package com.dortefen.bangbang.uicomponents.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

/**
 * An on/off switch; a click by the user flips it and tells the IOnToggleStateChangeListener, a state
 * set from code does not.
 */
public class IMToggleButton extends ToggleButton {

	private IOnToggleStateChangeListener mListener;

	public IMToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMToggleButton(Context context) {
		super(context);
	}

	public void setIOnToggleStateChangeListener(IOnToggleStateChangeListener listener) {
		mListener = listener;
	}

	public boolean getToggleState() {
		return isChecked();
	}

	public void setToggleState(boolean state) {
		setChecked(state);
	}

	/** Sets the first state of a row's toggle; like setToggleState, it does not call the listener. */
	public void initToggleState(boolean state) {
		setChecked(state);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (mListener != null) {
			mListener.onToggleStateChange(this, isChecked());
		}
		return handled;
	}
}
