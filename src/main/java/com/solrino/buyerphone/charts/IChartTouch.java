/*
 * Single hook that receives raw touch events for chart handling.
 */
package com.solrino.buyerphone.charts;

import android.view.MotionEvent;

/**
 * IChartTouch 点击具体触发
 */

public interface IChartTouch {
    void handleTouch(MotionEvent event);
}
