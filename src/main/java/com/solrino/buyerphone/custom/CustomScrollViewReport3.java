/*
 * A ScrollView that reports every scroll change to an OnScrollListener and restores its scroll
 * offset after each layout. It passes a drag to its children either when the drag has moved
 * farther sideways than vertically or when the view is scrolled to the top. It also never scrolls
 * by itself to bring a focused child into view.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollViewReport3 extends ScrollView {

	View.OnTouchListener touchListener;
	private OnScrollListener scrollListener;
	private GestureDetector mGestureDetector;
	private int scrollY;
	public void setScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null){
			scrollListener.onScroll(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 // Saved before layout and restored in onLayout, so a relayout keeps the current position.
		 scrollY = this.getScrollY();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollTo(0,scrollY);
	}

	public CustomScrollViewReport3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Added-up movement since ACTION_DOWN, which the interception checks compare.
	 */
	private float xDistance, yDistance, xLast, yLast;
	// 横向滑动距离大于纵向时不拦截，交给子View处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent parentEv) {
		switch (parentEv.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = parentEv.getX();
				yLast = parentEv.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = parentEv.getX();
				final float curY = parentEv.getY();
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;

				// The sideways check comes first. For example, 30 px across against 10 px down is
				// not intercepted at any scroll position.
				if(xDistance > yDistance){
					return false;
				}
				if (getScrollY() <= 0) {
					//滚动到最上方时不拦截，将touch事件向下传递
					return false;
				}
		}
		return super.onInterceptTouchEvent(parentEv);
	}


	public interface OnScrollListener {
		void onScroll(ScrollView scrollView);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops focus changes from scrolling this view.
		return 0;
	}
}
