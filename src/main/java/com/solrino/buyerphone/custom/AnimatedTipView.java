package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * The price-promotion tip a car detail page lays over its price area while the car's price promotion runs: a small
 * orange label that pulses until the page takes it off (onDestory).
 */
public class AnimatedTipView extends TextView {
    private ScaleAnimation pulse;

    public AnimatedTipView(Context context) {
        super(context);
        setText("促销");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF7A1A"));
        background.setCornerRadius(padding);
        setBackground(background);
    }

    /** Starts the pulse, repeated until onDestory. */
    public void startAnimation() {
        pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }

    /** Stops the pulse. */
    public void onDestory() {
        clearAnimation();
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }
}
