package com.solrino.base.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the auction module's list adapters: a subclass gives its rows through the "advance" members (count, ids,
 * view types, creating and binding holders), which the RecyclerView calls through this base. An adapter that
 * animates its items in implements AnimationDisabler, so a list can turn that off. A header view, once added, takes
 * position 0 and the subclass's rows follow it; a footer view, once added, comes after the last row.
 */
public abstract class AdvancedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface AnimationDisabler {
        void disableAnimation();
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View headerView;
    private View footerView;

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    public boolean isFooter(int position) {
        return footerView != null && position == getItemCount() - 1;
    }

    public boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    protected abstract int getAdvanceCount();

    protected abstract long getAdvanceItemId(int position);

    public abstract int getAdvanceViewType(int position);

    protected abstract VH onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return headerCount() + getAdvanceCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public long getItemId(int position) {
        return isHeader(position) || isFooter(position) ? RecyclerView.NO_ID : getAdvanceItemId(position - headerCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return isHeader(position) ? TYPE_HEADER : getAdvanceViewType(position - headerCount());
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return (VH) new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return (VH) new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onCreateAdvanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindAdvanceViewHolder(holder, position - headerCount());
        }
    }
}
