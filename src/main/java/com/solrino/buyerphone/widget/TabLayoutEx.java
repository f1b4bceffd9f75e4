/*
 * Narrows the TabLayout's selected-tab indicator to a fixed dp width. It does this by reaching the
 * private sliding indicator strip through reflection and trimming its indicatorLeft and
 * indicatorRight fields before every draw. setIndicatorWidth finds the strip, converts dp to px,
 * registers one shared pre-draw listener on the strip's tree observer, and binds the strip and
 * width into it. onAttachedToWindow registers the listener again once a strip is bound. Reflection
 * failures are printed and otherwise ignored, leaving the indicator at its normal width.
 */
package com.solrino.buyerphone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * 继承TabLayout并通过反射调节TabLayout指示条宽度<br>
 */
public class TabLayoutEx extends TabLayout {

    private PreDrawIndicatorAdjuster indicatorAdjuster = new PreDrawIndicatorAdjuster();

    public TabLayoutEx(Context context) {
        this(context, null);
    }

    public TabLayoutEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Turns off the full-tab-width indicator, so the trimmed bounds apply to it.
        setTabIndicatorFullWidth(false);
        setIndicatorWidth(15);
    }

    /**
     * 设置tab指示条宽度<br/>
     *
     * @param indicatorWidth 指示条宽度，单位dp
     */
    public void setIndicatorWidth(int indicatorWidth) {
        Class<?> tabLayout = TabLayout.class;
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout layout = (LinearLayout) tabStrip.get(this);

            // Converts with system display metrics rather than this view's context metrics.
            int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, Resources
                    .getSystem().getDisplayMetrics());

            //先移除再添加，避免重复注册
            layout.getViewTreeObserver().removeOnPreDrawListener(indicatorAdjuster);
            layout.getViewTreeObserver().addOnPreDrawListener(indicatorAdjuster);

            // Binding stores the strip and width and looks up the two bound fields that onPreDraw
            // reads and writes.
            indicatorAdjuster.bind(layout, dp10);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // tabStrip stays null if setIndicatorWidth failed before binding, so nothing is
        // re-registered.
        if (indicatorAdjuster.tabStrip != null) {
            ViewTreeObserver observer = indicatorAdjuster.tabStrip.getViewTreeObserver();
            observer.removeOnPreDrawListener(indicatorAdjuster);
            observer.addOnPreDrawListener(indicatorAdjuster);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(indicatorAdjuster);
        super.onDetachedFromWindow();
    }

    private class PreDrawIndicatorAdjuster implements ViewTreeObserver.OnPreDrawListener {

        private LinearLayout tabStrip = null;
        private int indicatorWidth;

        /**
         * Field lookups are cached so each frame only reads and writes the values.
         */
        private Field leftField;
        private Field rightField;

        public PreDrawIndicatorAdjuster() {
        }

        public void bind(LinearLayout tabStrip, int indicatorWidth) {
            try {
                this.tabStrip = tabStrip;
                this.indicatorWidth = indicatorWidth;
                Class<?> cla = tabStrip.getClass();
                leftField = cla.getDeclaredField("indicatorLeft");
                leftField.setAccessible(true);
                rightField = cla.getDeclaredField("indicatorRight");
                rightField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onPreDraw() {
            try {
                // A width of zero or less disables trimming.
                if (indicatorWidth > 0) {
                    int left = leftField.getInt(tabStrip);
                    int right = rightField.getInt(tabStrip);

                    //总宽度
                    int width = right - left;

                    // For example, left 100 and right 300 with a width of 45 give a shave of 155,
                    // so each side moves in by 77, to 177 and 223; odd shaves leave 1px extra.
                    int shaveWidth = width - indicatorWidth;

                    //两侧各缩进一半
                    left = left + shaveWidth / 2;
                    right = right - shaveWidth / 2;

                    //设置值到字段
                    leftField.setInt(tabStrip, left);
                    rightField.setInt(tabStrip, right);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true lets the draw pass continue with the adjusted bounds.
            return true;
        }
    }
}
