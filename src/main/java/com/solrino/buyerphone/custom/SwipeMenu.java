/*
 * Lays out its children in a row; the second child acts as a menu past the right edge, revealed by
 * scrolling this view left. dispatchTouchEvent watches each gesture, and once it passes the touch
 * slop either marks it a horizontal swipe or treats it as vertical and hands it back to the
 * ancestors. A swipe is taken from the children by onInterceptTouchEvent so onTouchEvent can drag
 * the content. On release the content animates through the Scroller and computeScroll to fully
 * revealed or hidden. A static list of registered menus lets a vertical gesture in any one of them
 * scroll every registered menu back to zero.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu extends LinearLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    /**
     * Shared by every instance. register adds a menu once; it leaves when detached from its window.
     */
    static List<SwipeMenu> menus = new ArrayList<SwipeMenu>();
    private Scroller scroller = null;
    /**
     * Compared, squared, against the squared drag distance in dispatchTouchEvent.
     */
    private int mTouchSlop;
    float startX;
    float startY;
    float currentX;
    float currentY;
    float lastX;
    /**
     * Reset to false on every ACTION_DOWN and set true once a drag is judged horizontal; read by
     * onInterceptTouchEvent and onTouchEvent.
     */
    Boolean swiping;
    /**
     * Upper bound for the horizontal scroll, read from the second child in onMeasure, so the
     * layout needs at least two children.
     */
    private int menuWidth; //隐藏布局view的宽度
    private boolean enabled = true;
    /**
     * Set by register so that onAttachedToWindow puts the menu back into the list after a detach
     * removed it.
     */
    private boolean registered = false;

    public SwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(context);
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        mTouchSlop = viewConfig.getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read on each measure, so the scroll limit follows the menu's current width.
        menuWidth = getChildAt(1).getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Ancestors are told not to intercept before the direction is known, so a
                // scrolling list cannot take the first moves.
                requestParentsDisallowIntercept(getParent());
                startX = ev.getX();
                startY = ev.getY();
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // We try to determine which direction the user is swiping in.
                // When the user swipes his finger far enough, we put the menu into the "swiping" state.
                if (!swiping) {
                    currentX = ev.getX();
                    currentY = ev.getY();
                    float dx = currentX - startX;
                    float dy = currentY - startY;

                    // Squared distances avoid a square root: with an 8px slop the gesture is
                    // judged once the squared distance exceeds 64. A vertical gesture is checked
                    // again on every later move and closes the menus each time, while a horizontal
                    // one ends the checks.
                    if (dx * dx + dy * dy > (mTouchSlop * mTouchSlop)) {
                        if (Math.abs(dy) > Math.abs(dx)) {
                            requestParentsAllowIntercept(getParent());
                            closeOthers();
                        } else {
                            swiping = true;
                            lastX = currentX;
                        }
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If we're in the middle of swiping, let's steal the MotionEvent.
        if (swiping && enabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (swiping) {
                    currentX = event.getX();
                    float dx = currentX - lastX;
                    lastX = currentX;
                    // A leftward move (negative dx) raises scrollX, and the result is clamped to
                    // 0..menuWidth. Example: menuWidth 120, scrollX 115 and dx -10 give 125,
                    // clamped to 120.
                    int newScrollX = getScrollX() + (int) -dx;
                    if (newScrollX < 0) {
                        scrollTo(0, 0);
                    } else if (newScrollX > menuWidth) {
                        scrollTo(menuWidth, 0);
                    } else {
                        scrollTo(newScrollX, 0);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
            /*
             * 比较抬起点与按下点的X坐标，向左滑动则滚动到菜单宽度处，否则滚回原位。
			 */
                float dx = event.getX() - startX;
                // Only the sign counts, not distance or speed: a 1px net left drag still reveals
                // the whole menu, and a drag of zero hides it.
                if (dx < 0) {
                    animateToState(STATE_CLOSED);
                } else {
                    animateToState(STATE_OPEN);
                }
            }
        }
        return true;
    }

    public void animateToState(int state) {
        // targetScroll is a distance from the current scroll, not a position. The duration is half
        // that distance in ms: from scrollX 40, STATE_CLOSED moves 80px over 40ms. An unknown
        // state moves 0px.
        int targetScroll = 0;
        switch (state) {
            case STATE_CLOSED: {
                targetScroll = menuWidth - getScrollX();
                break;
            }
            case STATE_OPEN: {
                targetScroll = 0 - getScrollX();
                break;
            }
        }
        int duration = Math.abs(targetScroll) / 2;
        scroller.startScroll(getScrollX(), 0, targetScroll, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each step scrolls and invalidates again until the Scroller reports
        // it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public static void register(SwipeMenu menu) {
        // The contains check keeps each menu in the list once, however often register is called.
        if (menu == null) return;
        menu.registered = true;
        if (!menus.contains(menu)) {
            menus.add(menu);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (registered && !menus.contains(this)) {
            menus.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing detached menus keeps the shared list from holding views that are no longer
        // shown.
        menus.remove(this);
    }

    public static void close(SwipeMenu menu) {
        if (menu == null) return;
        // Scrolls the menu back to 0, hiding the second child.
        menu.animateToState(STATE_OPEN);
    }

    /**
     * 关闭所有item
     */
    private void closeOthers() {
        // A registered menu is in this list itself, so it is scrolled back along with the others.
        for (SwipeMenu menu : menus) {
            if (menu == null) {
                menus.remove(menu);
            }else {
                menu.animateToState(STATE_OPEN);
            }
        }
    }

    private void requestParentsDisallowIntercept(ViewParent parent) {
        if (parent == null)
            return;
        parent.requestDisallowInterceptTouchEvent(true);
        // Walks up to the root, setting the flag on each ancestor in turn.
        requestParentsDisallowIntercept(parent.getParent());
    }

    private void requestParentsAllowIntercept(ViewParent parent) {
        if (parent == null)
            return;
        parent.requestDisallowInterceptTouchEvent(false);
        requestParentsAllowIntercept(parent.getParent());
    }

    public void setSwipeEnabled(boolean enabled) {
        // When false this view neither intercepts nor handles touches, but dispatchTouchEvent
        // still tracks gestures, and a vertical one still closes the registered menus.
        this.enabled = enabled;
    }
}
