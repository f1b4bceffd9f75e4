package com.android.gmacs.widget.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter WChatRecyclerView hands its RecyclerView: the header views, then the wrapped
 * adapter's rows, then the footer views. It does not follow the wrapped adapter's changes itself;
 * WChatRecyclerView forwards them, shifted past the headers.
 */
public class HeaderAndFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER_ITEM_TYPE = 100000;
    private static final int BASE_FOOTER_ITEM_TYPE = 200000;

    private final RecyclerView.Adapter<VH> innerAdapter;
    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private int nextHeaderType = BASE_HEADER_ITEM_TYPE;
    private int nextFooterType = BASE_FOOTER_ITEM_TYPE;

    public HeaderAndFooterAdapter(Context context, RecyclerView.Adapter<VH> adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.put(nextHeaderType++, view);
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View view) {
        footerViews.put(nextFooterType++, view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOfValue(view);
        if (index >= 0) {
            headerViews.removeAt(index);
            notifyItemRemoved(index);
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    private int getContentCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getContentCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headerViews.keyAt(position);
        }
        int contentPosition = position - getHeadersCount();
        if (contentPosition >= getContentCount()) {
            return footerViews.keyAt(contentPosition - getContentCount());
        }
        return innerAdapter.getItemViewType(contentPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = headerViews.get(viewType);
        if (header != null) {
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View footer = footerViews.get(viewType);
        if (footer != null) {
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int contentPosition = position - getHeadersCount();
        if (contentPosition < 0 || contentPosition >= getContentCount()) {
            return;
        }
        innerAdapter.onBindViewHolder((VH) holder, contentPosition);
    }
}
