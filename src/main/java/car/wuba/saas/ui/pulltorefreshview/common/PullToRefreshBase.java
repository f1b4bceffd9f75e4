package car.wuba.saas.ui.pulltorefreshview.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.ui.R;

/**
 * Wraps a scrolling view T: pulled at its start (header) or its end (footer), along the direction that
 * {@link #getPullToRefreshScrollDirection()} gives and as far as the mode allows, and let go past the
 * threshold, it shows that end as refreshing and calls the listener once, until {@link #onRefreshComplete()}.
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

    /** How the header and footer show a pull; both show the pull's state as text. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told apart by the end the pull came from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final String STATE_SUPER = "ptr_super";
    private static final String STATE_MODE = "ptr_mode";

    protected T mRefreshableView;
    private TextView mHeaderView;
    private TextView mFooterView;
    private boolean mVertical;
    private int mTouchSlop;
    private int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mHeaderShown;
    private boolean mBeingDragged;
    private boolean mPullingFromStart;
    private float mInitialPos;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        mVertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(mVertical ? VERTICAL : HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = makeLoadingView(context);
        mFooterView = makeLoadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        int full = ViewGroup.LayoutParams.MATCH_PARENT;
        addView(mHeaderView, mVertical ? new LayoutParams(full, 0) : new LayoutParams(0, full));
        addView(mRefreshableView, mVertical ? new LayoutParams(full, 0, 1f) : new LayoutParams(0, full, 1f));
        addView(mFooterView, mVertical ? new LayoutParams(full, 0) : new LayoutParams(0, full));
    }

    private static TextView makeLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its first line, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its last line, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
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
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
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
        setLoadingSize(mHeaderView, 0);
        setLoadingSize(mFooterView, 0);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        onPtrSaveInstanceState(state);
        state.putInt(STATE_MODE, mMode.ordinal());
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.values()[bundle.getInt(STATE_MODE, mMode.ordinal())]);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialPos = position(event);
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
                mInitialPos = position(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(event);
                }
                if (mBeingDragged) {
                    int pulled = (int) (Math.max(0f, mPullingFromStart ? position(event) - mInitialPos : mInitialPos - position(event)) / FRICTION);
                    TextView view = mPullingFromStart ? mHeaderView : mFooterView;
                    view.setText(pulled >= mThreshold
                            ? R.string.pull_to_refresh_release_label
                            : R.string.pull_to_refresh_pull_label);
                    setLoadingSize(view, pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    TextView view = mPullingFromStart ? mHeaderView : mFooterView;
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if ((mVertical ? lp.height : lp.width) >= mThreshold) {
                        startRefresh(mPullingFromStart);
                    } else {
                        setLoadingSize(view, 0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private float position(MotionEvent event) {
        return mVertical ? event.getY() : event.getX();
    }

    /** A move past the touch slop, at an end the mode allows and T has reached, starts a pull. */
    private void checkDragStart(MotionEvent event) {
        float delta = position(event) - mInitialPos;
        if (delta > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mBeingDragged = true;
            mPullingFromStart = true;
        } else if (delta < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mPullingFromStart = false;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        mHeaderShown = fromStart;
        TextView view = fromStart ? mHeaderView : mFooterView;
        view.setText(R.string.pull_to_refresh_refreshing_label);
        setLoadingSize(view, mThreshold);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setLoadingSize(View view, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (mVertical && lp.height != size) {
            lp.height = size;
            view.setLayoutParams(lp);
        } else if (!mVertical && lp.width != size) {
            lp.width = size;
            view.setLayoutParams(lp);
        }
    }
}
