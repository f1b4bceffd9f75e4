/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items and a list
 * of footer views after them, in one position space. getItemViewType returns the position, and
 * onCreateViewHolder reads that type back as a position to choose a header, footer or wrapped
 * holder. Every bound row gets a click listener. Content clicks report both the absolute position
 * and the wrapped index, while header and footer clicks report only the absolute position.
 */
package com.solrino.base.widget.rv;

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
     * This is one past the last wrapped item: 2 headers and 5 items give 7. A null adapter counts
     * as 0.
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
        // With 2 headers and 5 items, types 2 to 6 go to the wrapped adapter, which receives the
        // absolute position as its type. A type at or past getItemCount() also goes there.
        if (viewType >= dataStartPosition &&
                (viewType < dataEndPosition || viewType >= getItemCount())) {
            return adapter.onCreateViewHolder(parent, viewType);
        } else if (viewType < dataStartPosition) {
            return new HeaderFooterViewHolder(headers.get(viewType));
        } else {
            // Footers are indexed from the data end, so type 7 maps to footers.get(0).
            return new HeaderFooterViewHolder(footers.get(viewType - dataEndPosition));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int dataStartPosition = getDataStartPosition();
        int dataEndPosition = getDataEndPosition();
        // Only positions from start up to end go to the wrapped adapter, shifted by the header
        // count: position 4 with 2 headers binds item 2.
        if (position >= dataStartPosition && position < dataEndPosition) {
            adapter.onBindViewHolder(holder, position - dataStartPosition);
        }
        // The listener is set on every row. The lambda reads onItemClickListener at click time, so
        // a listener set after binding still fires, but the position and bounds are fixed when the
        // row is bound.
        holder.itemView.setOnClickListener(v -> {
            if (position >= dataStartPosition && position < dataEndPosition) {
                if (this.onItemClickListener != null) {
                    // With 2 headers, a click on position 4 reports 4 and 2.
                    this.onItemClickListener.onContentItemClickListener(position,position - dataStartPosition);
                }
            } else if (this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return headers.size() + footers.size() + (adapter != null ? adapter.getItemCount() : 0);
    }

    /**
     * One type per position means a recycled holder is only reused at the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    void addHeader(View header, int index) {
        if (header != null || index < headers.size() && index > 0) {
            // List.add throws IndexOutOfBoundsException for an index below 0 or above the size.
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
        // Returns whether the view was in the list. The list refreshes either way.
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
