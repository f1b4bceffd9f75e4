/*
 * Draws onto a Canvas, returns a boolean, and may throw any Exception.
 */
package com.solrino.buyerphone.charts;

import android.graphics.Canvas;

/**
 * * IRender 回调
 */
public interface IRender {
    boolean render(Canvas canvas) throws Exception;
}
