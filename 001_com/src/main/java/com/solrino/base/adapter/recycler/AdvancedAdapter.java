package com.solrino.base.adapter.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the auction module's list adapters. An adapter that animates its items in implements
 * AnimationDisabler, so a list can turn that off.
 */
public abstract class AdvancedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface AnimationDisabler {
        void disableAnimation();
    }
}
