/*
 * Draws a row of page-indicator dots centred in the view, one per page, with the current page
 * drawn in the darker paint. setData stores the page count and index and requests a redraw. onDraw
 * lays the dots out from the view's height and width, and each constructor builds the same two
 * paints.
 */
package com.dortefen.bangbang.uicomponents.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.R;

public class PageCircleView extends IMLinearLayout {

	private Paint mLightPaint;
	private Paint mGrayPaint;
	private  int mTotalNum;
	private  int mIndex;

	public PageCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mLightPaint = new Paint();
		mLightPaint.setColor(getResources().getColor(R.color.gray_background));
		mGrayPaint = new Paint();
		mGrayPaint.setColor(getResources().getColor(
				R.color.dark_gray_background));
	}

	public PageCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLightPaint = new Paint();
		mLightPaint.setColor(getResources().getColor(R.color.gray_background));
		mGrayPaint = new Paint();
		mGrayPaint.setColor(getResources().getColor(
				R.color.dark_gray_background));
	}

	public PageCircleView(Context context) {
		super(context);
		mLightPaint = new Paint();
		mLightPaint.setColor(getResources().getColor(R.color.gray_background));
		mGrayPaint = new Paint();
		mGrayPaint.setColor(getResources().getColor(
				R.color.dark_gray_background));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Worked example: a height of 50 gives radius 10, space 20 and a step of 30 between
		// centres. With 3 dots, spaceSum is 60, so at width 300 the centres fall at 120, 150 and
		// 180.
		int radius = height / 5;
		int space = radius * 2;
		int spaceSum = (mTotalNum - 1) * space + (mTotalNum - 1) * radius;
		int startX = (width - spaceSum) / 2;
		int startY = height / 2;
		for (int i = 0; i < mTotalNum; i++) {
			// An index outside 0 to mTotalNum minus 1 leaves every dot in the light paint, and a
			// count of 0 draws nothing.
			if (i == mIndex) {
				canvas.drawCircle(startX, startY, radius, mGrayPaint);
			} else {
				canvas.drawCircle(startX, startY, radius, mLightPaint);
			}
			startX += radius + space;
		}

	}

	public void setData(int totalnum, int index) {
		mTotalNum = totalnum;
		mIndex = index;
		// invalidate schedules onDraw, so the new count and index show on the next frame.
		invalidate();
	}
}
