package com.android.gmacs.chat.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A list's head row that spins while earlier rows load; hidden otherwise.
 */
public class LoadMoreHeader extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadMoreHeader(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(View.GONE);
    }

    /** spins until stop; the runnable (if any) runs once it shows */
    public void startLoadMore(Runnable onShown) {
        progressBar.setVisibility(View.VISIBLE);
        if (onShown != null) {
            post(onShown);
        }
    }

    public void stop() {
        progressBar.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}
