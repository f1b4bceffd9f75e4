package com.solrino.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of one-line texts one after another, scrolling up every few seconds while playing.
 */
public class VerticalMarqueeView extends ViewFlipper {
    private static final long INTERVAL_MS = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    private int currentLine;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                currentLine = (currentLine + 1) % texts.size();
                showNext();
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public VerticalMarqueeView(Context context) {
        super(context);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> list) {
        reset();
        if (list != null) {
            texts.addAll(list);
        }
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(text);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The index of the text shown now. */
    public int getCurrentLine() {
        return currentLine;
    }

    public void play() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void reset() {
        handler.removeCallbacks(next);
        texts.clear();
        removeAllViews();
        currentLine = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
