package com.solrino.base.adapter.animator;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;

/**
 * Animation adapter for recyclerview, wrapping another adapter.
 *
 */
public abstract class AnimationAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdvancedAdapter.AnimationDisabler {

    /**
     * Both durations and interpolators apply to every animator returned by getAnimators; changes
     * take effect on the next bind.
     */
    private int mDuration = 1000;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest adapter position bound so far; -1 means nothing has been animated yet.
     */
    private int mLastPosition = -1;
    private boolean animationEnabled = true;

    /**
     * The wrapped adapter creates and binds every view holder; this class only adds animation on
     * top.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public AnimationAdapter(
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);

        int adapterPosition = holder.getAdapterPosition();
        // the item at position 0 is never animated
        if (adapterPosition != 0 && adapterPosition > mLastPosition && animationEnabled) {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
        } else {
            // Views that do not animate are reset, so a recycled view never keeps a half-finished
            // alpha or scale.
            ViewAnimationCleaner.clear(holder.itemView);
        }
        // Only raised, never lowered, so binding an earlier position does not make later items
        // animate again.
        mLastPosition = Math.max(mLastPosition, adapterPosition);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    /**
     * Set the Animation duration in milliseconds. Defaults to 1000.
     *
     * @param duration  duration in milliseconds.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Set the interpolator of the Animation. Defaults to LinearInterpolator
     *
     * @param interpolator  Interpolator In interpolator.
     */
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Set the last animated position; only items after it are animated.
     *
     * @param position last animated position
     */
    public void setStartPosition(int position) {
        mLastPosition = position;
    }

    /**
     * Called once per animated bind; return new animators each time, since they are started
     * immediately.
     */
    protected abstract Animator[] getAnimators(View view);

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public long getItemId(int position) { return mAdapter.getItemId(position); }

    /**
     * Enable or disable the animation
     *
     * @param enable true if enabled
     */
    public void setAnimationEnabled(boolean enable) {
        animationEnabled = enable;
    }

    @Override
    public void disableAnimation() {
        setAnimationEnabled(false);
    }
}
