package com.solrino.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills a step bar (a horizontal container) with one label a step; the steps up to the current
 * one (an index into steps) are shown selected.
 */
public class StepIndicatorHelper {
    private StepIndicatorHelper() {
    }

    public static void setStep(View bar, String[] steps, int current) {
        ViewGroup container = (ViewGroup) bar;
        container.removeAllViews();
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(bar.getContext());
            step.setText(steps[i]);
            step.setGravity(android.view.Gravity.CENTER);
            step.setSelected(i <= current);
            step.setTextColor(i <= current ? 0xFFFF642E : 0xFF999999);
            container.addView(step, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
