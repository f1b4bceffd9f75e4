/*
 * Scroll view that, when the content is at the top and the finger drags downward, moves its first
 * child down by half the finger's movement instead of scrolling, then animates it back on release.
 * onInterceptTouchEvent claims such drags once the finger has moved at least 10 px.
 * commOnTouchEvent moves the child, saves its resting bounds in normal, and fires
 * OnDownPullListener once per drag. Other moves go to the normal ScrollView handling.
 */
package com.dortefen.bangbang.uicomponents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义滚动ScrollView，带回弹动画和下拉监听
 * 
 */
@SuppressLint("NewApi")
public class IMCustomScrollView extends ScrollView {

	/** 上一次移动时的Y坐标 */
	private float mDownY;

	/** 保存子View的位置 */
	private Rect normal = new Rect();

	/** 是否允许计算 */
	private boolean isCount = false;

	/** 是否第一次触发下拉回调 */
	private boolean isFirst = true;

	private float mPointX;
	private float mPointY;

	private OnDownPullListener listener;
	private View mInnerLayout;

	public IMCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean isIntercept = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPointX = ev.getX();
			mPointY = ev.getY();
			isIntercept = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			mDownY = ev.getY();
			float movedX = ev.getX() - mPointX;
			float movedY = ev.getY() - mPointY;
			double move = Math.sqrt(Math.pow(movedX, 2) + Math.pow(movedY, 2));
			// Movement under 10 px from the down point never intercepts, e.g. 3 px right and 4 px
			// down give a distance of 5, so taps reach the children.
			if (move < 10) {
				// 这个判断主要是防止误滑，出现不动但是getScrollY()等于0的情况
				isIntercept = false;
			} else if (!isNeedMove() || getScrollY() != 0 || move <= 10) {
				isIntercept = super.onInterceptTouchEvent(ev);
			} else {
				// A downward pull at the top is claimed here so that onTouchEvent can shift the
				// child.
				isIntercept = true;
			}
			break;
		default:
			isIntercept = super.onInterceptTouchEvent(ev);
			break;
		}
		return isIntercept;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Without a child, every event is consumed and nothing scrolls.
		if (mInnerLayout != null) {
			// 事件交给ScrollView处理时直接返回其结果
			Boolean superResult = commOnTouchEvent(event);
			if (superResult != null) {
				return superResult;
			}
		}
		Log.w("jack", "---onTouchevent scrollView");
		return true;
	}

	/**
	 * 触摸事件
	 * 
	 * @param event
	 * @return ScrollView自身处理的结果，未交给ScrollView处理时为null
	 */
	private Boolean commOnTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mPointY = event.getY();
			return super.onTouchEvent(event);

		case MotionEvent.ACTION_UP:
			// 当手指松开时，如果需要回滚则执行动画
			if (isNeedAnimation() && isCount) {
				recover();
				isCount = false;
				isFirst = true;
			}
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:

			float preY = mDownY;// 上一次的Y坐标
			float nowY = event.getY();// 时时Y坐标
			// Negative while the finger moves down, e.g. moving from y 200 to 220 gives -20.
			int deltaY = (int) (preY - nowY);// 滑动距离

			// While no shift is under way, the move only rebases mDownY, so the child does not
			// jump on the first move of a drag.
			if (!isCount) {
				deltaY = 0; // 在这里要归零
			}
			mDownY = nowY;
			// isFirst limits the callback to once per drag; it is reset only after a release that
			// ran recover().
			if (listener != null && deltaY < 0 && isFirst) {
				isFirst = false;
				listener.onDownPull();
			}
			// 滚动到顶部时移动布局
			if (isNeedMove() && getScrollY() == 0) {

				setVerticalScrollBarEnabled(false);
				// The resting bounds are saved once, before the first shift, and cleared by
				// recover().
				if (normal.isEmpty()) {
					// 保存正常的布局位置
					normal.set(mInnerLayout.getLeft(), mInnerLayout.getTop(),
							mInnerLayout.getRight(), mInnerLayout.getBottom());
				}

				// 移动布局
				mInnerLayout.layout(mInnerLayout.getLeft(),
						mInnerLayout.getTop() - deltaY / 2,
						mInnerLayout.getRight(),
						mInnerLayout.getBottom() - deltaY / 2);

				// The child moves half as far as the finger, e.g. a deltaY of -20 moves it 10 px
				// down; returning null makes onTouchEvent return true without ScrollView handling.
				isCount = true;
				return null;
			}
			setVerticalScrollBarEnabled(true);

			try {
				// An exception from ScrollView is printed, and the event then falls through to
				// return null, which counts as consumed.
				return super.onTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return null;
	}

	/**
	 * 回缩动画
	 */
	public void recover() {
		// 开启移动动画
		TranslateAnimation ta = new TranslateAnimation(0, 0,
				mInnerLayout.getTop(), normal.top);
		// The animation starts while the layout snaps back to the saved bounds at once; emptying
		// normal afterwards makes isNeedAnimation false until the next pull.
		ta.setDuration(500); // 设置动画时间
		mInnerLayout.startAnimation(ta);

		mInnerLayout.layout(normal.left, normal.top, normal.right,
				normal.bottom);
		// 清空保存的位置
		normal.setEmpty();
	}

	/**
	 * 是否需要开启动画
	 */
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	/**
	 * 是否需要移动布局
	 */
	public boolean isNeedMove() {
		Log.e("jack", "scrolly=" + getScrollY());
		// True when the latest move position is below the down position, i.e. the finger has moved
		// downward.
		return mPointY < mDownY;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Only the first child is moved by the pull.
			mInnerLayout = getChildAt(0);
		}
	}

	public void setOnDownPullListener(OnDownPullListener listener) {
		this.listener = listener;
	}

	/**
	 * 下拉监听接口
	 * 
	 */
	public interface OnDownPullListener {
		/** 下拉监听 */
		public void onDownPull();
	}
}
