package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters; touching or sliding over a letter reports it.
 */
public class RetrieveBar extends LinearLayout {
    private final List<String> letters = new ArrayList<>();
    private OnIndexChangedListener listener;
    private String current;

    public RetrieveBar(Context context) {
        this(context, null);
    }

    public RetrieveBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setLetterList(List<String> list) {
        letters.clear();
        removeAllViews();
        if (list != null) {
            letters.addAll(list);
        }
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#272727"));
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = null;
            return true;
        }
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        String letter = letters.get(index);
        if (!letter.equals(current)) {
            current = letter;
            if (listener != null) {
                listener.onIndexChanged(letter);
            }
        }
        return true;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(String letter);
    }
}
