/*
 * Draws one line of text, set with setText, centred vertically and aligned left, centre or right
 * according to the countDownTextPos attribute. onMeasure sizes the view from the text width, or
 * from digitCount times the width of "8" when that is wider, plus 10 px. The height comes from the
 * font metrics. The view does not consume touch events.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrino.buyerphone.R;
import com.solrino.base.utils.DensityUtil;

public class CustomCountTimeView extends View {

	// view的宽高
	private int viewWidth;
	private int mViewHeight;
	/**
	 * Possible values of textPosition. SPACE and any unknown value draw no text.
	 */
	private final int LEFT = 0;
	private final int CENTER = 1;
	private final int RIGHT = 2;
	private final int SPACE = 3;
	private String mText = "";
	private int mTextColor;
	private Paint mPaint;
	private Rect mBounds;
	private int textPosition;
	private float mTextSize;
	private int textLeftPadding = 0;
	/**
	 * Minimum width measured in widths of digitSample. 0 turns the minimum off.
	 */
	private int digitCount = 0;
	private String digitSample = "8";
	public float defaultWidth = 80;
	public float defaultHeight = 80;
	private boolean drawableEnabled;
	private boolean mIsFirst = true;
	private Context mContext;

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public CustomCountTimeView(Context context) {
		this(context, null);
		mContext = context;
		init(mContext, null);
	}

	public CustomCountTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
		init(mContext, attrs);
	}

	public CustomCountTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(mContext, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setWillNotDraw(false);
		// Without XML attributes the view uses black, a 15 px text size, LEFT alignment and no
		// digit minimum.
		if (attrs == null) {
			mTextColor = Color.BLACK;
			mTextSize = 15;
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mBounds = new Rect();
			mPaint.setTextSize(mTextSize);
			textLeftPadding = DensityUtil.dip2px(mContext, 3);
			return;
		}
		final TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CustomCountTimeView);
		mTextColor = ta.getColor(R.styleable.CustomCountTimeView_countDownTextColor, Color.BLACK);
		// getDimension returns pixels, so the default of 15 is 15 px, not sp.
		mTextSize = ta.getDimension(R.styleable.CustomCountTimeView_countDownTextSize, 15);
		textPosition = ta.getInt(R.styleable.CustomCountTimeView_countDownTextPos, 0);
		drawableEnabled = ta.getBoolean(R.styleable.CustomCountTimeView_countDownTextDrawable, false);
		digitCount = ta.getInt(R.styleable.CustomCountTimeView_countTextWidthDigit, 0);
		ta.recycle();

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBounds = new Rect();
		mPaint.setTextSize(mTextSize);

		// 3 dp left inset. Only the LEFT case uses it.
		textLeftPadding = DensityUtil.dip2px(mContext, 3);
	}

	@Override
	public void onDraw(Canvas canvas) {
		/* Draw default */
		super.onDraw(canvas);
		// The size is taken on the first draw. A later resize updates the width and height in
		// onSizeChanged.
		if (mIsFirst) {
			mIsFirst = false;
			viewWidth = getWidth();
			mViewHeight = getHeight();
		}
		mPaint.setColor(mTextColor);
		mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
		float textWidth = measureTextWidth(mPaint, mText);
		float textHeight = measureTextHeight(mPaint);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Every case uses baseline y = height/2 + textHeight/2 - fm.bottom. For example, height
		// 80, textHeight 20 and bottom 4 give 40 + 10 - 4 = 46.
		switch (textPosition) {
			case LEFT: {
				canvas.drawText(mText, textLeftPadding,
						(mViewHeight / 2 + textHeight / 2 - fm.bottom),
						mPaint);
				break;
			}
			case CENTER: {
				// Centres horizontally. For example, width 80 and text width 30 give x = 40 - 15 =
				// 25.
				canvas.drawText(mText, viewWidth / 2 - textWidth / 2,
						(mViewHeight / 2 + textHeight / 2 - fm.bottom),
						mPaint);
				break;
			}
			case RIGHT: {
				// The text's right edge meets the view's right edge with no inset.
				canvas.drawText(mText, viewWidth - textWidth,
						(mViewHeight / 2 + textHeight / 2 - fm.bottom),
						mPaint);
				break;
			}
			case SPACE: {
				break;
			}
			default: {
				break;
			}
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		mViewHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	// Get View Default Width
	private int measureWidth(int measureSpec) {
		// EXACTLY keeps the given size. Every mode, EXACTLY included, then adds 10 px. For
		// example, text "12" at 9 px per glyph with digitCount 3 gives max(18, 27) = 27, and 37
		// when the mode is UNSPECIFIED.
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {

		} else {
			// 测量宽度
			int textWidth = measureTextWidth(mPaint, mText);
			if(digitCount != 0){
				int textWidth1 = measureTextWidth(mPaint, digitSample) * digitCount;
				if(textWidth < textWidth1){
					textWidth = textWidth1;
				}
			}
			if (mode == MeasureSpec.AT_MOST) {
				size = Math.min(textWidth, size);
			} else {
				size = textWidth;
			}
		}

		size += 10;
		return size;
	}

	/**
	 * Adds the ceiling of each glyph's width, so the sum is at least the exact text width. null or
	 * empty text gives 0.
	 */
	public  int measureTextWidth(Paint paint, String str){
			int width = 0;
			if (str != null && str.length() > 0) {
				int len = str.length();
				float[] widths = new float[len];
				paint.getTextWidths(str, widths);
				for (int j = 0; j < len; j++) {
					width += (int)Math.ceil(widths[j]);//上取整
				}
			}
			return width;
	}

	// Get View Default Height
	private int measureHeight(int measureSpec) {
		// Unlike measureWidth, no padding is added here.
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {

		} else {
			// 测量高度
			int textHeight = measureTextHeight(mPaint);
			if (mode == MeasureSpec.AT_MOST) {
				size = Math.min(textHeight, size);
			} else {
				size = textHeight;
			}
		}
		return size;
	}

	public static int measureTextHeight(Paint paint){
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Uses top rather than ascent, so the height includes the font's full upper extent.
		int height = (int)Math.ceil(fm.descent - fm.top);
		return height;
	}

	public void setText(String countDown){
		this.mText = countDown;
		// postInvalidate only schedules a redraw, and it may be called from any thread. It does
		// not request layout, so the width measured earlier stays the same for longer text.
		postInvalidate();
	}

	public String getText(){
		return this.mText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch to the views behind this one.
		return false;
	}
}
