package com.solrino.base.hint;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a list's search hint ("共找到N辆车") for a moment, then hides it again.
 */
public class SearchHintHelper {
    private static final long SHOW_MILLIS = 2000;
    private final Handler handler;
    private TextView hintView;
    private final Runnable hideRunnable = () -> {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    };

    public SearchHintHelper(Handler handler) {
        this.handler = handler;
    }

    public void showHint(TextView hintView) {
        handler.removeCallbacks(hideRunnable);
        this.hintView = hintView;
        hintView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, SHOW_MILLIS);
    }
}
