package com.dortefen.bangbang.uicomponents.togglebutton.listener;

import android.view.View;

/** The user switched an IMToggleButton; state is its new state. */
public interface IOnToggleStateChangeListener {

	void onToggleStateChange(View view, boolean state);
}
