/*
 * A TextView that draws a horizontal line along its bottom edge after its normal content. The line
 * uses its own paint, with the flags reset, antialiasing enabled and a colour from resources.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
	private Paint mPaint;

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = getPaint();
		mPaint.setFlags(0);
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.common_thirdlogin));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 在底部画一条横线
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
	}
}
