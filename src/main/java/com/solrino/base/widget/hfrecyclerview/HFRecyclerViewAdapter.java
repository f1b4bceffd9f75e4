/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items and a list
 * of footer views after them, all in one position space. Headers take positions 0 to
 * headers.size()-1, the wrapped items follow, then the footers. getItemViewType returns the
 * position itself, so onCreateViewHolder reads the type as a position to pick a header, a footer
 * or a wrapped item. onBindViewHolder hands only wrapped items to the wrapped adapter. Every
 * change to either list calls notifyDataSetChanged.
 */
package com.solrino.base.widget.hfrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerview adapter
 *
 */

class HFRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private HFRecyclerView.ItemClickListener onItemClickListener;

    public HFRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    private int getDataStartPosition() {
        return headers.size();
    }

    /**
     * This is one past the last wrapped item. With 2 headers and 5 items it is 7, so position 7 is
     * footer 0. A null adapter counts as 0 items.
     */
    private int getDataEndPosition() {
        int len = headers.size();
        int dataLen = adapter != null ? adapter.getItemCount() : 0;
        return len + dataLen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int dataStartPosition = getDataStartPosition();
        int dataEndPosition = getDataEndPosition();
        // The type is the position, so with 2 headers and 5 items, types 2 to 6 go to the wrapped
        // adapter with the absolute position as their type. A type at or past getItemCount() also
        // goes there.
        if (viewType >= dataStartPosition &&
                (viewType < dataEndPosition || viewType >= getItemCount())) {
            return adapter.onCreateViewHolder(parent, viewType);
        } else if (viewType < dataStartPosition) {
            return new HeaderFooterViewHolder(headers.get(viewType));
        } else {
            // Footers are indexed from the data end: type 7 gives footers.get(0).
            return new HeaderFooterViewHolder(footers.get(viewType - dataEndPosition));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int dataStartPosition = getDataStartPosition();
        int dataEndPosition = getDataEndPosition();
        // Header and footer rows are never passed to the wrapped adapter; they only get a click
        // listener when one is set.
        if (position < dataStartPosition ||
                (position >= dataEndPosition && position < getItemCount())) {
            if (this.onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> this.onItemClickListener.onItemClick(position));
            }
        } else {
            // The wrapped adapter sees its own index: position 4 with 2 headers binds its item 2.
            adapter.onBindViewHolder(holder, position - dataStartPosition);
            if (this.onItemClickListener != null) {
                // A content click reports the absolute position, headers included, not the wrapped
                // index.
                holder.itemView.setOnClickListener(v -> this.onItemClickListener.onContentItemClickListener(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + footers.size() + (adapter != null ? adapter.getItemCount() : 0);
    }

    /**
     * Each position is its own type, so a recycled holder is only reused at the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    void addHeader(View header, int index) {
        if (header != null || index < headers.size() && index > 0) {
            // List.add throws IndexOutOfBoundsException for an index below 0 or above the current
            // size.
            headers.add(index, header);
            notifyDataSetChanged();
        }

    }

    void addFooter(View footer, int index) {
        if (footer != null || index < footers.size() && index > 0) {
            footers.add(index, footer);
            notifyDataSetChanged();
        }

    }

    void setOnItemClickListener(HFRecyclerView.ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    boolean removeHeaderView(View headerView) {
        // List.remove returns whether the view was present. The list refreshes even when nothing
        // was removed.
        boolean removed = headers.remove(headerView);
        notifyDataSetChanged();
        return removed;
    }

    boolean removeFooterView(View footerView) {
        boolean removed = footers.remove(footerView);
        notifyDataSetChanged();
        return removed;
    }

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
