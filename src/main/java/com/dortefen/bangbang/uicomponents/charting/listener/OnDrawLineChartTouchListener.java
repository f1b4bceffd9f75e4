/*
 * Touch listener that consumes nothing: onTouch returns false for every event, so each touch
 * passes on to the view's own handling.
 */
package com.dortefen.bangbang.uicomponents.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends
		GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
