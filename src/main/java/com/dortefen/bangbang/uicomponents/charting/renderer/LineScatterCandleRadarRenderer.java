package com.dortefen.bangbang.uicomponents.charting.renderer;

import android.graphics.Canvas;

import com.dortefen.bangbang.uicomponents.charting.animation.ChartAnimator;
import com.dortefen.bangbang.uicomponents.charting.utils.ViewPortHandler;

/**
 * 
 * Subclass the line scatter and candlestick renderer in order to provide shared
 * rendering logic
 * 
 */
public abstract class LineScatterCandleRadarRenderer extends DataRenderer {

	public LineScatterCandleRadarRenderer(ChartAnimator animator,
			ViewPortHandler viewPortHandler) {
		super(animator, viewPortHandler);
	}

	/**
	 * 绘制用于hightlights的线条
	 * 
	 * @param pts
	 *            - points 0..3 are the vertical line, 4..7 the horizontal line
	 */
	protected void drawHighlightLines(Canvas c, float[] pts,
			boolean horizontal, boolean vertical) {

		// Each flag is checked on its own, so both lines, one or none may be drawn. pts needs 8
		// values when the horizontal line is drawn.
		if (vertical)
			c.drawLine(pts[0], pts[1], pts[2], pts[3], mHighlightPaint);

		if (horizontal)
			c.drawLine(pts[4], pts[5], pts[6], pts[7], mHighlightPaint);

	}
}
