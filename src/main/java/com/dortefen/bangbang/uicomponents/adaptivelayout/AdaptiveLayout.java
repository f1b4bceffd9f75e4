package com.dortefen.bangbang.uicomponents.adaptivelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.adaptivelayout.adapter.AdaptiveLayoutAdapter;
import com.dortefen.bangbang.uicomponents.adaptivelayout.listener.OnAdaptiveItemClickListener;

/**
 * Lays its adapter's items out in rows, left to right, starting a new row when the next item does
 * not fit; the spaces between items and rows are given in dp.
 */
public class AdaptiveLayout extends ViewGroup {

	private AdaptiveLayoutAdapter<?> mAdapter;
	private OnAdaptiveItemClickListener mListener;
	private int mHorizontalSpace;
	private int mVerticalSpace;

	public AdaptiveLayout(Context context) {
		super(context);
	}

	public AdaptiveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHorizontalSpace(int dp) {
		mHorizontalSpace = dpToPx(dp);
		requestLayout();
	}

	public void setVerticalSpace(int dp) {
		mVerticalSpace = dpToPx(dp);
		requestLayout();
	}

	public void setAdapter(AdaptiveLayoutAdapter<?> adapter) {
		mAdapter = adapter;
		if (adapter != null) {
			adapter.setLayout(this);
		}
		refresh();
	}

	public void setOnAdaptiveItemClickListener(OnAdaptiveItemClickListener listener) {
		mListener = listener;
	}

	/** Builds the item views again from the adapter, reusing the ones there are. */
	public void refresh() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View view = mAdapter.getView(i, old);
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onAdaptiveItemClick(v, position);
					}
				}
			});
			if (view != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(view, i);
			}
		}
		if (getChildCount() > count) {
			removeViews(count, getChildCount() - count);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			if (bounded && x > 0 && x + w > maxWidth) {
				height += rowHeight + mVerticalSpace;
				x = 0;
				rowHeight = 0;
			}
			x += w + mHorizontalSpace;
			widest = Math.max(widest, x - mHorizontalSpace);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + mVerticalSpace;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mHorizontalSpace;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	private int dpToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
