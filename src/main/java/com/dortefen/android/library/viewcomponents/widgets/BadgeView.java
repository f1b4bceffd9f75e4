package com.dortefen.android.library.viewcomponents.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge over a view: a red rounded mark with the count in white, at the top right corner
 * of its target (the gravity and margin can be changed). A count of 0 or less hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip2px(16));
        setMinHeight(dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dip2px(8));
        setBackground(background);
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** The same margin (dp) on every side of the badge. */
    public void setBadgeMargin(int dipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int margin = dip2px(dipMargin);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    /**
     * Puts the badge over the target: the target is wrapped, in its own place and with its own
     * layout params, in a frame that also holds the badge.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip2px(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
