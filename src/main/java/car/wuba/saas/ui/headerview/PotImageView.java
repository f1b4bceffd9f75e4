/*
 * ImageView that can draw a filled dot on top of its image at the top-right corner. The dot's
 * visibility, radius and color come from XML attributes or from defaults. The Paint takes its
 * color once in init, and setShowPoint toggles the dot and redraws.
 */
package car.wuba.saas.ui.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

/**
 * 带有提醒功能的imageView
 *
 */
public class PotImageView extends ImageView {

	public static final int LEFT_TOP = 1;
	public static final int RIGHT_TOP = 2;
	/** 点的半径长度 **/
	private int pointRadiu = 5;
	/** 点的颜色 **/
	private int pointColor = Color.RED;
	/** 画笔 **/
	private Paint mPoint = new Paint();
	/** 是否显示提醒点 **/
	private boolean isShowPoint = false;

	public PotImageView(Context context) {
		super(context);
		init();
	}

	public PotImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public PotImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This constructor reads the dot attributes; the layout constructor delegates here. The
		// code-only constructor keeps the defaults: hidden, radius 5 and red.
		TypedArray ta = getResources().obtainAttributes(attrs,
				R.styleable.PotImageView);
		if (ta != null) {
			isShowPoint = ta.getBoolean(R.styleable.PotImageView_isShowPoint,
					false);
			pointRadiu = ta.getInt(R.styleable.PotImageView_pointRadio, 5);
			pointColor = ta.getColor(R.styleable.PotImageView_pointColor,
					Color.RED);
		}
		// init must follow the attribute reads so the Paint gets the configured color.
		init();
		ta.recycle();
	}

	private void init() {
		mPoint.setColor(pointColor);
		mPoint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isShowPoint) {
			drawPoint(canvas);
		}
	}

	private void drawPoint(Canvas canvas) {
		// The center sits one radius in from the right and top edges, so the dot touches both;
		// width 100 and radius 5 put the center at (95, 5).
		canvas.drawCircle(getWidth()-pointRadiu, pointRadiu, pointRadiu, mPoint);
	}
	
	public void setShowPoint(boolean isShowPoint){
		this.isShowPoint = isShowPoint;
		// invalidate makes onDraw run again, so the dot appears or disappears.
		invalidate();
	}

}
