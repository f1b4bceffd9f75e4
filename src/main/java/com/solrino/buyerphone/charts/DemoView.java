package com.solrino.buyerphone.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the price check's chart views: a plain view that hands its canvas to drawChart on every draw.
 */
public abstract class DemoView extends View {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    /** Draws the chart on the view's canvas. */
    public abstract void drawChart(Canvas canvas);
}
