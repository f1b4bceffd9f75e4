package com.dortefen.android.wrtckit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Dots after a waiting text ("." to "..."), growing while the view is shown.
 */
public class LoadingDotsView extends TextView {
    private static final long STEP_MS = 400;
    private int dots;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    };

    public LoadingDotsView(Context context) {
        super(context);
    }

    public LoadingDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
