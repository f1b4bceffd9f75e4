package com.solrino.base.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh container: pulling its content down from the top shows the header and asks the
 * listener to refresh; pulling up at the bottom shows the footer and asks it to load more. Give
 * says which ends may be pulled.
 */
public class RefreshLayout extends LinearLayout {
    public enum Give {BOTH, TOP, BOTTOM, NONE}

    public enum Type {FOLLOW, OVERLAP, SCROLL}

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The refresh listener under the name some callers use. */
    public interface RefreshListener extends OnRefreshListener {
    }

    /** A header or footer: its view and how it shows the pull's progress. */
    public interface RefreshIndicator {
        View getView(LayoutInflater inflater, ViewGroup parent);

        void onPull(int distance, boolean ready);

        void onStart();

        void onFinish();
    }

    private Give give = Give.BOTH;
    private Type type = Type.FOLLOW;
    private boolean enable = true;
    private int moveTime = 300;
    private int moveTimeOver = 300;
    private OnRefreshListener listener;
    private RefreshIndicator header;
    private RefreshIndicator footer;
    private View headerView;
    private View footerView;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private int pulling;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean topAllowed() {
        return enable && (give == Give.BOTH || give == Give.TOP);
    }

    private boolean bottomAllowed() {
        return enable && (give == Give.BOTH || give == Give.BOTTOM);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && topAllowed() && (content == null || !content.canScrollVertically(-1))) {
                    pulling = 1;
                    return true;
                }
                if (-dy > touchSlop && bottomAllowed() && (content == null || !content.canScrollVertically(1))) {
                    pulling = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        RefreshIndicator indicator = pulling > 0 ? header : footer;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (indicator != null) {
                indicator.onPull(distance, distance >= trigger);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean ready = distance >= trigger && ev.getAction() == MotionEvent.ACTION_UP;
            int which = pulling;
            pulling = 0;
            if (ready) {
                if (which > 0) {
                    startRefresh();
                } else {
                    loadMore();
                }
            } else if (indicator != null) {
                indicator.onFinish();
            }
        }
        return true;
    }

    /** Shows the header and asks the listener to refresh; the header hides on finishRefresh. */
    public void startRefresh() {
        if (header != null) {
            header.onStart();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** The lists call this once an answer (or its failure) is in: the header and footer hide. */
    public void startLoadMore() {
        finishRefresh();
    }

    /** Shows the footer and asks the listener to load more; the footer hides on finishRefresh. */
    private void loadMore() {
        if (footer != null) {
            footer.onStart();
        }
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void finishRefresh() {
        if (header != null) {
            header.onFinish();
        }
        if (footer != null) {
            footer.onFinish();
        }
    }

    public void setHeader(RefreshIndicator header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) {
            addView(headerView, 0);
        }
    }

    public void setFooter(RefreshIndicator footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView != null) {
            addView(footerView);
        }
    }

    public RefreshIndicator getHeader() {
        return header;
    }

    public RefreshIndicator getFooter() {
        return footer;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setMoveTimeOver(int moveTimeOver) {
        this.moveTimeOver = moveTimeOver;
    }
}
