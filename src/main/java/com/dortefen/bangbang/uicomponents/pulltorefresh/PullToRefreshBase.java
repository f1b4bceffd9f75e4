package com.dortefen.bangbang.uicomponents.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;

/**
 * Wraps a scrolling view T: pulled down at its top (header) or up at its end (footer), as far as the
 * mode allows, and let go past the threshold, it shows that end as refreshing and calls the
 * OnRefreshListener once, until {@link #onRefreshComplete()}. {@link #isHeaderShown()} tells which end
 * started it (pull-to-refresh or load-more).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told apart by end: a pull at the top (header) or at the end (footer) started the refresh. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mTouchSlop;
	private final int mThreshold;

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<? super T> mOnRefreshListener2;
	private boolean mRefreshing;
	private boolean mHeaderShown;
	private boolean mBeingDragged;
	private boolean mPullingFromStart;
	private float mInitialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = makeLoadingView(context);
		mFooterView = makeLoadingView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	private static TextView makeLoadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when T shows its first line, so a pull down may start. */
	protected boolean isReadyForPullStart() {
		return !mRefreshableView.canScrollVertically(-1);
	}

	/** True when T shows its last line, so a pull up may start. */
	protected boolean isReadyForPullEnd() {
		return !mRefreshableView.canScrollVertically(1);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode == null ? Mode.DISABLED : mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** The listener may name a type T extends (a ListView for this list's IMListView). */
	public final void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Which end the current (or last) refresh was pulled from: true for the header. */
	public final boolean isHeaderShown() {
		return mHeaderShown;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		setLoadingHeight(mHeaderView, 0);
		setLoadingHeight(mFooterView, 0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkDragStart(event);
				break;
			default:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged) {
					checkDragStart(event);
				}
				if (mBeingDragged) {
					int pulled = (int) (Math.max(0f, mPullingFromStart ? event.getY() - mInitialY : mInitialY - event.getY()) / FRICTION);
					TextView view = mPullingFromStart ? mHeaderView : mFooterView;
					view.setText(pulled >= mThreshold
							? R.string.pull_to_refresh_release_label
							: R.string.pull_to_refresh_pull_label);
					setLoadingHeight(view, pulled);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged) {
					mBeingDragged = false;
					TextView view = mPullingFromStart ? mHeaderView : mFooterView;
					if (view.getLayoutParams().height >= mThreshold) {
						startRefresh(mPullingFromStart);
					} else {
						setLoadingHeight(view, 0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/** A move past the touch slop, at an end the mode allows and T has reached, starts a pull. */
	private void checkDragStart(MotionEvent event) {
		float dy = event.getY() - mInitialY;
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mBeingDragged = true;
			mPullingFromStart = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mBeingDragged = true;
			mPullingFromStart = false;
		}
	}

	private void startRefresh(boolean fromStart) {
		mRefreshing = true;
		mHeaderShown = fromStart;
		TextView view = fromStart ? mHeaderView : mFooterView;
		view.setText(R.string.pull_to_refresh_refreshing_label);
		setLoadingHeight(view, mThreshold);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		if (mOnRefreshListener2 != null) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			OnRefreshListener2<T> listener = (OnRefreshListener2) mOnRefreshListener2;
			if (fromStart) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private static void setLoadingHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}
}
