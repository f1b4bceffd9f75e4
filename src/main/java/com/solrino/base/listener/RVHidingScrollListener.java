/*
 * Hides or shows controls as a RecyclerView scrolls vertically, calling the subclass's onHide or
 * onShow once the distance moved toward a change passes 30 pixels; scrollDistance and
 * controlsVisible carry over between onScrolled calls, so one instance serves one list.
 */
package com.solrino.base.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时隐藏/显示控件
 */

public abstract class RVHidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = 30;
    private int       scrollDistance = 0;
    private boolean   controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        // While position 0 is visible, onShow runs on every scroll event even if the controls are
        // already shown, and the count restarts from zero.
        if (firstVisibleItem == 0) {
            onShow();
            controlsVisible = true;
            scrollDistance = 0;
            return;
        } else if (scrollDistance > SCROLL_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -SCROLL_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrollDistance = 0;
        }
        // Only movement toward a state change is counted, and the threshold check runs before the
        // add, so shown with dy 20 then 15 gives 35 and onHide fires on the next event.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();


}
