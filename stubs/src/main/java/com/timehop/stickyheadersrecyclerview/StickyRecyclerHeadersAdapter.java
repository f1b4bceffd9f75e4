package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for stickyheadersrecyclerview's header adapter (the served 0.4.3 is built on the support
 * library's RecyclerView, which this app does not have; this one takes the androidx RecyclerView):
 * rows with the same header id share one header, shown above the first row of each run.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** The header id of the row; a negative id means no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
