/*
 * Implements pull-down-to-refresh and pull-up-to-load-more around an AdapterView or ScrollView
 * child. The constructor adds a header as the first child with a negative top margin that hides
 * it. onFinishInflate appends a footer after the XML children, so the content sits between them.
 * onInterceptTouchEvent takes over a vertical drag only when canPull finds the content at the
 * matching end. onTouchEvent then changes the header's top margin, which shifts every child, and
 * on release either snaps back or starts a refresh that blocks new pulls until the host calls a
 * completion method.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.library.util.AppLog;

public class PullToRefreshView extends LinearLayout {
    private static final String TAG = "PullToRefreshView";
    // refresh states
    private static final int STATE_PULL = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;

    /**
     * Set by canPull when it decides to intercept, then read by onTouchEvent and moveHeader for
     * the rest of the gesture; the field's default 0 equals DIRECTION_UP.
     */
    private static final int DIRECTION_UP = 0;
    private static final int DIRECTION_DOWN = 1;
    /**
     * 顶部head
     */
    private View mHeaderView;
    private ImageView headerImage;
    private ProgressBar headerProgress;
    private TextView headerText;
    /**
     * Holds STATE_PULL, STATE_RELEASE or STATE_REFRESHING once a pull has set it; until then it is
     * 0, which matches none of them. canPull checks it and footerState for STATE_REFRESHING to
     * block new drags.
     */
    private int headerState;   // 当前headerview状态
    private TextView lastUpdatedText;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    /**
     * Measured once in initHeaderView; a top margin of -headerHeight is the hidden rest position,
     * and 0 shows the whole header.
     */
    private int headerHeight;

    /**
     * 是否已开始下拉header
     */
    private boolean headerPulling;

    /**
     * 底部footer
     */
    private View footerView;
    private ImageView footerImage;
    private ProgressBar footerProgress;
    private TextView footerText;
    private int footerState;
    /**
     * A pull up loads more once the header margin reaches -(headerHeight + footerHeight), which
     * moves all children up far enough to expose the whole footer.
     */
    private int footerHeight;
    private boolean footerPulling    ;

    /**
     * When set, moves in that direction go to the default LinearLayout handling in onTouchEvent
     * instead of moving the header, though canPull still intercepts them.
     */
    private boolean headerClosed     = false;
    private boolean footerClosed = false;

    /**
     * While true, onTouchEvent consumes every event without moving anything.
     */
    private boolean locked;
    /**
     * Raw screen Y of the last handled event, set on ACTION_DOWN in onInterceptTouchEvent and
     * after each applied move, so each dy is an increment, not the distance from the first touch.
     */
    private int mLastMotionY;
    private int pullDirection;
    /**
     * Milliseconds between entering the refreshing state and calling the listener.
     */
    private long refreshDelay = 1000;
    private String lastUpdatedLabel;

    Animation loadingAnimation;
    Animation footerLoadingAnimation;

    private OnHeaderRefreshListener headerListener;

    private OnFooterRefreshListener footerListener;

    /**
     * Whichever of these findScrollableChild finds decides how canPull tests for the top and
     * bottom ends.
     */
    private AdapterView<?> adapterView;
    private ScrollView mScrollView;
    private LayoutInflater mInflater;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs in both constructors, before any XML children are added, so the header becomes child 0
     * ahead of them. The two 250 ms rotations keep their end angle because fill-after is set.
     */
    private void init() {
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setFillAfter(true);

        // The same loading animation instance is started by both pullHeader and pullFooter.
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ua_rotating_car);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        mInflater = LayoutInflater.from(getContext());
        initHeaderView();
    }

    public void setHeaderClosed(boolean headerClosed) {
        this.headerClosed = headerClosed;
    }

    public void setFooterClosed(boolean footerClosed) {
        this.footerClosed = footerClosed;
    }

    public boolean getHeaderClosed() {
        return headerClosed;
    }

    public boolean getFooterClosed() {
        return footerClosed;
    }

    private void initHeaderView() {
        mHeaderView = mInflater.inflate(R.layout.ui_refresh_header, this, false);
        headerImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);

        // header layout
        measureChildView(mHeaderView);
        // The height is taken from a measure done here, before any layout pass, because the hidden
        // offset is needed at once: a 60px header starts at margin -60.
        headerHeight = mHeaderView.getMeasuredHeight();
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // topMargin设置为负数，即隐藏在顶部
        headerParams.topMargin = -headerHeight;
        addView(mHeaderView, headerParams);
    }

    /**
     * Called from onFinishInflate, after the XML children exist, so the footer is added as the
     * last child below the content. It has no negative margin; it is exposed by driving the header
     * margin below -headerHeight, which moves all children up.
     */
    private void initFooterView() {
        footerView = mInflater.inflate(R.layout.ui_refresh_footer, this, false);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        // footer layout
        measureChildView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, footerParams);
    }

    /**
     * Returns 0 until onFinishInflate has measured the footer.
     */
    public int getFooterViewHeight() {
        return footerHeight;
    }

    /**
     * The footer must be added before findScrollableChild counts children, since that check
     * expects header, content and footer.
     */
    @Override
    protected void onFinishInflate() {// onFinisInflate看源码好像是布局加载后回调的
        super.onFinishInflate();
        initFooterView();
        findScrollableChild();
    }

    /**
     * Scans every child except the last, which is the footer; the header is child 0 and matches
     * neither type. If several children match, the last one of each type is kept. Fewer than three
     * children, or no AdapterView or ScrollView among them, throws IllegalArgumentException.
     */
    private void findScrollableChild() {
        int count = getChildCount();
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        View view;
        for (int i = 0; i < count - 1; i++) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
        if (adapterView == null && mScrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Measures a view that has not been laid out yet. A positive fixed height is measured exactly;
     * MATCH_PARENT, WRAP_CONTENT or missing params measure the height unbounded, so
     * getMeasuredHeight gives the content's natural height. The width spec is built against a
     * zero-size parent, and only the measured height is read afterwards.
     */
    private void measureChildView(View child) {
        ViewGroup.LayoutParams childParams = child.getLayoutParams();
        if (childParams == null) {
            childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int height = childParams.height;
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, childParams.width);
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * ACTION_DOWN is never intercepted, so children still receive taps. The start Y is recorded,
     * and a move of more than 10 raw pixels that canPull accepts steals the rest of the gesture;
     * canPull also sets pullDirection here for onTouchEvent to read.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercepted = false;
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            int dy = y - mLastMotionY;
            if (Math.abs(dy) > 10 && canPull(dy)) {
                intercepted = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            break;
        default:
            break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (locked) {
            return true;
        }

        int y = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            // Only the change since the previous event is applied, and the new Y is stored at the
            // end of this case.
            int dy = y - mLastMotionY;
            if (pullDirection == DIRECTION_DOWN) {
                // A closed side passes the move to LinearLayout without updating mLastMotionY.
                if(headerClosed){
                    return super.onTouchEvent(event);
                }
                AppLog.i(TAG, " pull down!parent view move!");
                pullHeader(dy);
            } else if (pullDirection == DIRECTION_UP) {
                if(footerClosed){
                    return super.onTouchEvent(event);
                }
                AppLog.i(TAG, "pull up!parent view move!");
                pullFooter(dy);
            }
            mLastMotionY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // On release the header margin alone tells how far the pull went: for a pull down, 0
            // or more means the whole header is showing.
            int topMargin = getHeaderTopMargin();
            if (pullDirection == DIRECTION_DOWN) {
                if (topMargin >= 0) {
                    // 开始刷新
                    startHeaderRefresh();
                } else {
                    // 还没有执行刷新，重新隐藏
                    setHeaderTopMargin(-headerHeight);
                    headerProgress.clearAnimation();
                    headerPulling = false;
                }

            } else if (pullDirection == DIRECTION_UP) {
                // With headerHeight 60 and footerHeight 50, the margin must have reached -110 to
                // load more; a margin of -90 snaps back to -60.
                if (Math.abs(topMargin) >= headerHeight+footerHeight) {
                    // 开始刷新
                    startFooterRefresh();
                } else {
                    // 还没有执行刷新，重新隐藏
                    setHeaderTopMargin(-headerHeight);
                }
                break;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns whether a drag with the sign of dir should start a pull, and sets pullDirection
     * whenever it returns true. For an AdapterView, a downward drag needs position 0 visible with
     * its top at 0 or within 8px of the top padding; an upward drag needs the last item visible
     * with its bottom within this view's height. If the AdapterView test fails, a ScrollView
     * child, when present, is still tried.
     */
    private boolean canPull(int dir) {
        if (headerState == STATE_REFRESHING||footerState==STATE_REFRESHING) {
            return false;
        }
        // 对于ListView和GridView
        if (adapterView != null) {
            // 子view(ListView or GridView)滑动到最顶端
            if (dir > 0) {
                View child = adapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = DIRECTION_DOWN;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                    pullDirection = DIRECTION_DOWN;
                    return true;
                }
            } else if (dir < 0) {
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // 最后一个子view的Bottom不超过父View的高度，
                // 且最后一个可见的item是最后一项时，可以上拉
                if (lastChild.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullDirection = DIRECTION_UP;
                    return true;
                }
            }
        }
        // 对于ScrollView
        if (mScrollView != null) {
            // 子scroll view
            View child = mScrollView.getChildAt(0);
            // The bottom is reached once the content height is at most this view's height plus the
            // scroll offset: content 1500, height 1000 and scrollY 500 pass.
            if (dir > 0 && mScrollView.getScrollY() == 0) {
                // 滑至顶部
                pullDirection = DIRECTION_DOWN;
                return true;
            } else if (dir < 0 && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                // 滑至底部
                pullDirection = DIRECTION_UP;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the margin, then picks the label from the new margin: 0 or above reads release,
     * between -headerHeight and 0 reads pull. The release text is set only on entering that state,
     * and at -headerHeight or below neither branch runs.
     */
    private void pullHeader(int dy) {
        int topMargin = moveHeader(dy);
        // The loading animation is started only on the first move of a pull. Label and state
        // follow the margin on every move.
        if (!headerPulling) {
            headerPulling = true;
            headerProgress.startAnimation(loadingAnimation);
        }
        // 是否改变状态
        if (topMargin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.us_pull_to_refresh_release_label);
            headerState = STATE_RELEASE;
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            headerText.setText(R.string.us_pull_to_refresh_pull_label);
            headerState = STATE_PULL;
        }
    }

    /**
     * Mirrors pullHeader with the threshold -(headerHeight + footerHeight): at or past it the
     * footer reads release, short of it the pull label is set on each move. The footer is made
     * visible on every move because footerRefreshComplete leaves it invisible.
     */
    private void pullFooter(int dy) {
        int topMargin = moveHeader(dy);
        // As in pullHeader, the animation starts on the first move only, while footer state
        // follows the margin on every move.
        if (!footerPulling) {
            footerPulling = true;
            footerProgress.startAnimation(loadingAnimation);
        }
        // 是否改变状态
        if (Math.abs(topMargin) >= headerHeight+footerHeight && footerState != STATE_RELEASE) {
            footerText.setText(R.string.us_pull_to_refresh_footer_release_label);
            footerState = STATE_RELEASE;
        } else if (Math.abs(topMargin) < headerHeight+footerHeight) {
            footerText.setText(R.string.us_pull_to_refresh_footer_pull_label);
            footerState = STATE_PULL;
        }
        footerView.setVisibility(View.VISIBLE);
    }

    // 滑动mHeaderView
    private int moveHeader(int dy) {
        // Shifts the header's top margin by a damped dy and returns the margin now in effect. The
        // two guards stop a reversed drag from crossing the rest position: while pulling up the
        // margin cannot be moved back down past -headerHeight, and while pulling down it cannot be
        // pushed up past -headerHeight. They test the margin before the step is applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        // Drag is damped to 30 percent, so dy 20 moves the margin 6px. The result is rounded in
        // the direction of dy: -60 + 0.9 = -59.1 becomes -59, -60 - 0.9 = -60.9 becomes -61.
        float newTopMargin = layoutParams.topMargin + dy * 0.3f;
        // 向下移动滑动到底端不继续滑动
        if (dy > 0 && pullDirection == DIRECTION_UP && Math.abs(layoutParams.topMargin) <= headerHeight) {
            return layoutParams.topMargin;
        }
        // 向上推滑动到底端不继续滑动
        if (dy < 0 && pullDirection == DIRECTION_DOWN && Math.abs(layoutParams.topMargin) >= headerHeight) {
            return layoutParams.topMargin;
        }
        layoutParams.topMargin = (int) (dy < 0 ? Math.floor(newTopMargin) : Math.ceil(newTopMargin));
        mHeaderView.setLayoutParams(layoutParams);
        invalidate();
        return layoutParams.topMargin;
    }

    /**
     * Pins the header fully open and marks it refreshing, so canPull refuses new drags until
     * headerRefreshComplete resets the state. The listener runs refreshDelay ms later on the
     * looper of the calling thread, the UI thread that delivered the touch; with no listener the
     * view stays refreshing until the host completes it.
     */
    private void startHeaderRefresh() {
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.us_pull_to_refresh_refreshing_label);
        if (headerListener != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    headerListener.onHeaderRefresh(PullToRefreshView.this);
                }
            }, refreshDelay);
        }
    }

    /**
     * Works like startHeaderRefresh for the footer: the margin is fixed at -(headerHeight +
     * footerHeight) so the whole footer stays on screen, and footerRefreshComplete must be called
     * before pulls are accepted again.
     */
    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        setHeaderTopMargin(-(headerHeight+footerHeight));
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.us_pull_to_refresh_footer_refreshing_label);
        if (footerListener != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    footerListener.onFooterRefresh(PullToRefreshView.this);
                }
            }, refreshDelay);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Returns the header to its hidden margin and the pull state and stops the loading animation,
     * so the next pull starts it again. Until this is called after a header refresh, canPull
     * returns false.
     */
    public void headerRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        headerText.setText(R.string.us_pull_to_refresh_pull_label);
        headerState = STATE_PULL;
        headerProgress.clearAnimation();
        headerPulling = false;
    }

    /**
     * Sets the last-updated text first, then completes the header refresh.
     */
    public void refreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        headerRefreshComplete();
    }

    /**
     * Restores the rest margin -headerHeight, which hides both header and footer, and hides the
     * footer view until the next pullFooter shows it.
     */
    public void footerRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        footerText.setText(R.string.us_pull_to_refresh_footer_pull_label);
        footerView.setVisibility(INVISIBLE);
        footerState = STATE_PULL;
        footerProgress.clearAnimation();
        footerPulling = false;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedText.setText(lastUpdated);
            lastUpdatedText.setVisibility(View.VISIBLE);
        } else {
            // A null hides the label; a later non-null value sets the text and shows it again.
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 锁住和解锁
     */
    private void lock() {
        locked = true;
    }

    private void unlock() {
        locked = false;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
        this.footerListener = footerListener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

}
