/*
 * A ListView that can stay pinned to its last row and can be measured at full height. Calling
 * toLastItem sets a flag and asks for a layout, and each later layout selects the last row again.
 * The flag stays set until a touch drags more than 10 pixels sideways. needMeasure switches
 * onMeasure to a measuring mode in which every row counts toward the height.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class IMListView extends ListView {
	/**
	 * Set by toLastItem and cleared in onTouchEvent; while true, every layout pass moves the
	 * selection to the end.
	 */
	private boolean toLast = false;
	private boolean mNeedMeasure;

	public IMListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSelector(R.drawable.normal_state_background);
	}

	public IMListView(Context context) {
		super(context);
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Layouts keep coming as rows are added, so each one re-pins the list while the flag is
		// set.
		if (toLast) {
			// Select the last item position so the list stays pinned to the end.
			setSelection(getCount() - 1);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	// X position where the current touch went down
	private float mx = 0;

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mx = event.getX();
			break;
		// Only the X distance from the down point is checked, so a purely vertical drag leaves the
		// list pinned.
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) (event.getX() - mx);
			if (Math.abs(moveX) > 10) {
				toLast = false;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void toLastItem() {
		toLast = true;
		requestLayout();
	}

	public void needMeasure(boolean needMeasure) {
		this.mNeedMeasure = needMeasure;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Half-pinned: an AT_MOST spec this large lets the list size itself to the sum of its
		// rows; shifting right by 2 keeps the value inside the 30 size bits of a MeasureSpec.
		heightMeasureSpec = mNeedMeasure ? MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
