/*
 * Supplies the one animator that the base adapter starts on each newly bound item: a fade of the
 * view's alpha from the stored start value up to fully opaque.
 */
package com.solrino.base.adapter.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An animation adapter that fades items in, animating alpha from the given start value to 1.
 *
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    /**
     * Start alpha used by the one-argument constructor, a tenth of full opacity.
     */
    private static final float DEFAULT_SCALE = 0.1f;
    private final float scale;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE);
    }

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter, float scale) {
        super(adapter);
        this.scale = scale;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new ObjectAnimator[] {
                ObjectAnimator.ofFloat(view, "alpha", scale, 1.f)};
    }

}
