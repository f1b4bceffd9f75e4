/*
 * Called with the Canvas and the RectF bounds of a drawn highlight.
 */
package com.solrino.library.newbieguide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
