/*
 * Tracks which adapter positions of a ListView, or of a RecyclerView laid out by a
 * LinearLayoutManager, are on screen, and reports each position that enters or leaves that range
 * to an OnScrollStatusListener. Both scroll listeners read the first and last visible positions
 * and pass them to dealScrollEvent. That method compares them with the range kept in
 * lastStart/lastEnd from the previous call, reports the positions gained or lost at each edge, and
 * then stores the new range. The first valid range is only recorded, and its positions are
 * reported as visible only when needFirstInit was set through the two-argument
 * setRecyclerScrollListener. The RecyclerView listener also forwards scroll-state changes and the
 * vertical scroll offset.
 */
package car.wuba.saas.crm.adapter;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于监听ListView或RecyclerView，当item由不可见到可见
 * 或者屏幕由可见变为不可见的情况。
 *
 */

public class ItemVisibilityHelper {
    //上一次监听到的首个item
    private int lastStart = -1;
    //上一次监听到的最后一个item
    private int lastEnd;
    //是否需要首次的init
    private boolean needFirstInit = false;
    //用于回调
    private OnScrollStatusListener mListener;

    private AbsListView.OnScrollListener listViewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //pass
        }

        @Override
        public void onScroll(AbsListView view,
                             final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            // Reads the view's own first and last visible positions instead of the callback
            // arguments; an empty range fails the count check in dealScrollEvent and is ignored.
            final int start = view.getFirstVisiblePosition();
            final int end = view.getLastVisiblePosition();
            dealScrollEvent(start, end);
        }
    };

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Forwards the raw RecyclerView scroll state unchanged.
            if (mListener != null) {
                mListener.onScrollStateChanged(newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast requires a LinearLayoutManager or a subclass of it; any other layout
            // manager makes this line throw.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                final int start = linearLayoutManager.findFirstVisibleItemPosition();
                final int end = linearLayoutManager.findLastVisibleItemPosition();
                // For example, start 2 and end 6 give 5. A last visible position of 0 gives a
                // count of 0, so that range is not passed on.
                int visibleItemCount = (end == 0 ? 0 : end - start + 1);
                if (visibleItemCount != 0) {
                    dealScrollEvent(start, end);
                }
                if (mListener != null) {
                    // Sent on every onScrolled call, even when no range was dispatched above.
                    mListener.beyondScreen(recyclerView.computeVerticalScrollOffset());
                }
            }
        }
    };

    /**
     * Expects start and end from the same scroll event; it mutates lastStart/lastEnd, so calls
     * must arrive in scroll order.
     */
    private void dealScrollEvent(final int start, final int end) {
        Log.d("dealScrollEvent", "dealScrollEvent14: " + start + "  " + end);

        final int visibleItemCount = end - start + 1;
        // Rejects empty or reversed ranges and a negative first position, such as -1 when nothing
        // is visible.
        if (visibleItemCount > 0 && start >= 0) {
            Log.d("dealScrollEvent", "dealScrollEvent11: " + lastStart + "  " + lastEnd);
            if (lastStart == -1) {
                lastStart = start;
                lastEnd = end;
                Log.d("dealScrollEvent", "dealScrollEvent1: " + lastStart + "  " + lastEnd);
                // Walks the whole first range, but reports only when needFirstInit is true; the
                // range is stored either way.
                for (int i = lastStart; i < lastEnd + 1; i++) {
                    if (mListener != null && needFirstInit) {
                        Log.d("dealScrollEvent", "dealScrollEvent2: " + lastStart + "  " + lastEnd);
                        mListener.onVisiblePosition(i);
                    }
                }
            } else {
                Log.d("dealScrollEvent", "dealScrollEvent12: " + lastStart + "  " + lastEnd);
                // Kept because lastStart is overwritten below before the end-side loop needs the
                // old first position.
                final int oldStart = lastStart;

                if (start != lastStart) {
                    Log.d("dealScrollEvent", "dealScrollEvent10: " + lastStart + "  " + lastEnd);
                    if (start > lastStart) {
                        // Moving down: positions from the old first up to just before the new
                        // first (but not past the old last) have scrolled off the top.
                        for (int i = lastStart; i < Math.min(start, lastEnd + 1); i++) {
                            if (mListener != null) {
                                Log.d("dealScrollEvent", "dealScrollEvent3: " + lastStart + "  " + lastEnd);
                                mListener.onInVisiblePosition(i);
                            }
                        }
                    } else {
                        // Moving up: positions from the new first up to the old first (but not
                        // past the new last) have come into view at the top.
                        for (int i = start; i < Math.min(lastStart, end + 1); i++) {
                            if (mListener != null) {
                                Log.d("dealScrollEvent", "dealScrollEvent4: " + lastStart + "  " + lastEnd);

                                mListener.onVisiblePosition(i);
                            }
                        }
                    }
                    // Updated after the top edge is handled, so the bottom-edge checks use the new
                    // first and the old last.
                    lastStart = start;
                }
                Log.d("dealScrollEvent", "dealScrollEvent13: " + lastStart + "  " + lastEnd);
                // The bottom edge is compared independently, so one event can report changes at
                // both edges.
                if (end != lastEnd) {
                    Log.d("dealScrollEvent", "dealScrollEvent7: " + lastStart + "  " + lastEnd);
                    if (end > lastEnd) {
                        //小于两次最后位置之间的item均为可见
                        Log.d("dealScrollEvent", "dealScrollEvent9: " + lastStart + "  " + lastEnd);
                        // The loop runs from the old end (or just before the new first, if later),
                        // and i + 1 shifts it to report lastEnd+1 through end. Example: 8 to 10
                        // reports 9 and 10.
                        for (int i = Math.max(lastEnd, start - 1); i < end; i++) {
                            if (mListener != null) {
                                Log.d("dealScrollEvent", "dealScrollEvent5: " + lastStart + "  " + lastEnd);

                                mListener.onVisiblePosition(i + 1);
                            }
                        }
                    } else {
                        //从下向上滑，此时大于本次最后item的为不可见item
                        Log.d("dealScrollEvent", "dealScrollEvent8: " + lastStart + "  " + lastEnd);
                        // Starts at the new end (or just before the old first, if later), and i +
                        // 1 reports end+1 through lastEnd. Example: lastEnd 10, end 8 reports 9
                        // and 10; old 3..5 to new 0..1 starts at 2 and reports 3, 4 and 5.
                        for (int i = Math.max(end, oldStart - 1); i < lastEnd; i++) {
                            if (mListener != null) {
                                Log.d("dealScrollEvent", "dealScrollEvent6: " + lastStart + "  " + lastEnd);

                                mListener.onInVisiblePosition(i + 1);
                            }
                        }
                    }
                    lastEnd = end;
                }
            }
        }
    }

    /**
     * Positions are adapter positions; scrollY is the RecyclerView's computed vertical scroll
     * offset.
     */
    public interface OnScrollStatusListener {
        void onVisiblePosition(int position);

        void onInVisiblePosition(int position);

        void onScrollStateChanged(int newState);

        void beyondScreen(int scrollY);
    }

    /**
     * 设置listView监听
     *
     * @param listView
     */
    public void setListViewScrollListener(ListView listView) {
        // setOnScrollListener replaces any listener already set on the ListView.
        listView.setOnScrollListener(listViewScrollListener);
    }

    /**
     * 设置recycler监听
     *
     * @param recyclerView
     */
    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        // Adds alongside other RecyclerView listeners and leaves needFirstInit unchanged.
        recyclerView.addOnScrollListener(recyclerScrollListener);
    }


    /**
     * needFirstInit must be non-null, since it is unboxed into the primitive field.
     */
    public void setRecyclerScrollListener(RecyclerView recyclerView,Boolean needFirstInit) {
        if (recyclerView != null) {
            this.needFirstInit = needFirstInit;
            recyclerView.addOnScrollListener(recyclerScrollListener);
        }
    }
    /**
     * Does not reset lastStart/lastEnd, so a later reattach compares against the range from before
     * removal.
     */
    public void removeRecyclerScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
    }

    /**
     * 设置监听器回调
     *
     * @param listener
     */
    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the same instance on every call, so a caller can attach it and still share this
     * helper's state.
     */
    public AbsListView.OnScrollListener getListViewScrollListener() {
        return listViewScrollListener;
    }

    public RecyclerView.OnScrollListener getRecyclerScrollListener() {
        return recyclerScrollListener;
    }

}
