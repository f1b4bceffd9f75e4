/*
 * A RecyclerView that always hands RecyclerView a HeaderAndFooterAdapter, wrapping any plain
 * adapter it is given, while getAdapter returns the adapter last passed to setAdapter. Header and
 * footer views are kept both in local sparse arrays and in the wrapper, so a newly built wrapper
 * can be refilled with them. For a plain adapter, an observer relays the inner adapter's change
 * notices to the wrapper with positions shifted by the header count. addHeaderView and
 * addFooterView do nothing until setAdapter has run, because they need the wrapper.
 */
package com.android.gmacs.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class WChatRecyclerView extends RecyclerView {
    /**
     * The adapter last passed to setAdapter; for a plain adapter this is the inner one, not the
     * wrapper RecyclerView actually shows.
     */
    private RecyclerView.Adapter adapter;
    private HeaderAndFooterAdapter headerFooterAdapter;
    /**
     * Observer registered on the inner adapter; stays null when the adapter given was already a
     * HeaderAndFooterAdapter.
     */
    private AdapterDataObserver dataObserver;
    /**
     * Header views keyed by increasing ints, so valueAt walks them in the order they were added.
     */
    protected SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    protected SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public WChatRecyclerView(Context context) {
        super(context);
    }

    public WChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detach from the old inner adapter so its later changes stop notifying the replaced
        // wrapper.
        if (this.adapter != null && this.dataObserver != null) {
            this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            this.dataObserver = null;
        }
        // An adapter that already is a wrapper is used as is, and the stored headers and footers
        // are not copied into it.
        if (adapter instanceof HeaderAndFooterAdapter) {
            this.adapter = adapter;
            this.headerFooterAdapter = (HeaderAndFooterAdapter) adapter;
        } else {
            // A new wrapper is built on every call, so headers and footers added earlier are
            // re-added from the local arrays.
            this.headerFooterAdapter = new HeaderAndFooterAdapter<>(getContext(), adapter);
            for (int i = 0; i < this.headerViews.size(); i++) {
                this.headerFooterAdapter.addHeaderView(this.headerViews.valueAt(i));
            }
            for (int i = 0; i < this.footerViews.size(); i++) {
                this.headerFooterAdapter.addFooterView(this.footerViews.valueAt(i));
            }
            this.adapter = adapter;
            // Forward changes of the wrapped adapter to the wrapper, shifted past the headers
            this.dataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    headerFooterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    // Inner positions are shifted past the headers, e.g. with 2 headers an inner
                    // change at 0 for 3 items becomes 2 for 3 items in the wrapper.
                    headerFooterAdapter.notifyItemRangeChanged(positionStart + headerFooterAdapter.getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    headerFooterAdapter.notifyItemRangeChanged(positionStart + headerFooterAdapter.getHeadersCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    headerFooterAdapter.notifyItemRangeInserted(positionStart + headerFooterAdapter.getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    headerFooterAdapter.notifyItemRangeRemoved(positionStart + headerFooterAdapter.getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Both ends are shifted by the header count, e.g. with 1 header a move from 0
                    // to 3 becomes 1 to 4.
                    headerFooterAdapter.notifyItemMoved(fromPosition + headerFooterAdapter.getHeadersCount(), toPosition + headerFooterAdapter.getHeadersCount());
                }
            };
            // With a null adapter the wrapper is still installed but no observer is registered.
            if (this.adapter != null) {
                this.adapter.registerAdapterDataObserver(this.dataObserver);
            }
        }
        // RecyclerView itself always receives the wrapper, never the inner adapter.
        super.setAdapter(headerFooterAdapter);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    public void addHeaderView(View view) {
        if (view != null && this.headerFooterAdapter != null) {
            // The key is one past the last key, starting at 1, so keys keep growing after
            // removals: with keys 1, 2, 3, removing 2 then adding gives key 4.
            this.headerViews.append(this.headerViews.size() == 0 ? 1 : this.headerViews.keyAt(this.headerViews.size() - 1) + 1, view);
            this.headerFooterAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (view != null && this.headerFooterAdapter != null) {
            // The footer key is the count plus one, e.g. two footers give the next one key 3.
            this.footerViews.append(this.footerViews.size() + 1, view);
            this.headerFooterAdapter.addFooterView(view);
        }
    }

    public void removeHeaderView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("the view to remove must not be null !");
        } else if (this.headerFooterAdapter == null) {
            throw new IllegalStateException("u must set a adapter first !");
        } else {
            // SparseArrayCompat.indexOfValue matches the same View instance, not an equal one.
            int removeHeaderIndex = this.headerViews.indexOfValue(view);
            if (removeHeaderIndex >= 0) {
                this.headerViews.removeAt(removeHeaderIndex);
                // A view not found in the local array leaves the wrapper untouched.
                this.headerFooterAdapter.removeHeaderView(view);
            }
        }
    }

    /**
     * Checks only the local array, so headers put into an adapter that arrived already wrapped are
     * not seen here.
     */
    public boolean isHeaderView(View view) {
        return this.headerViews.indexOfValue(view) >= 0;
    }

    public int getHeaderViewsCount() {
        // Counts come from the wrapper and are 0 before any setAdapter call.
        return this.headerFooterAdapter == null ? 0 : this.headerFooterAdapter.getHeadersCount();
    }

    public int getFooterViewsCount() {
        return this.headerFooterAdapter == null ? 0 : this.headerFooterAdapter.getFootersCount();
    }
}
