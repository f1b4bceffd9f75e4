/*
 * Draws a filled circle offset 2dp up and left of the view center, with a centered text label on
 * top. While breathing, it also draws a ring that expands and fades, plus a radial-gradient glow.
 * A ValueAnimator drives the ring's fraction from 0 to 1. startBreathing posts a runnable on a
 * Handler; each run calls connect to set breathing and restart the animator, then reposts itself
 * every interval ms until onStop or until the hosting Activity is finishing. onAnimationUpdate
 * only stores the fraction. Frames keep coming because onDraw ends by calling invalidate, and the
 * override forwards that only while the window has focus.
 */
package com.solrino.buyerphone.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class BreatheView extends View implements ValueAnimator.AnimatorUpdateListener {
	private Paint paint;

	private float centerX, centerY;
	private float strokeWidth; // 空心的画笔宽度
	private float maxWidth; // 呼吸晕光的最大扩散宽度
	private int breatheColor = Color.parseColor("#f4d333"); // 呼吸晕光的颜色
	private int idleColor = Color.parseColor("#f4d333"); // 空闲时的颜色
	private int color; // 呼吸晕光的起始透明度，会随着扩散范围的加大而逐渐变淡直至透明
	private boolean breathing; //是否处于呼吸状态

	private long interval; // 呼吸间隔
	private ValueAnimator animator;
	private float fraction;
	private int duration;
	private Context mContext;

	private String text;
	private int textColor = Color.parseColor("#ffffff"); // 文字颜色

	private float textSize;

	public BreatheView(Context context) {
		this(context, null);
	}

	public BreatheView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		strokeWidth = 30;
		maxWidth = 40;
		color = 255;
		breathing = false;

		interval = 2000;
		duration = 2000;
		text = "";
		// duration is assigned before this call because init copies it into the animator once;
		// changing duration later has no effect on the animator.
		init();
		mContext = context;
		textSize = dpToPx(context, 9);
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
		animator.addUpdateListener(this);
		if (handler == null) {
			handler = new Handler();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division happens before the float assignment, so an odd width truncates, e.g. w
		// = 101 gives centerX 50.
		centerX = w / 2;
		centerY = h / 2;

		// The shader's center and radius match the glow circle drawn in onDraw, so it is rebuilt
		// whenever those inputs change.
		glowShader = new RadialGradient(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f + dpToPx(mContext, 4), Color.parseColor("#d6000000"), Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
	}

	public BreatheView setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public BreatheView setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public BreatheView setText(String s) {
		this.text = s;
		return this;
	}

	public BreatheView setCenter(float x, float y) {
		this.centerX = x;
		this.centerY = y;
		// The gradient depends on the center, so it is rebuilt here; a later size change
		// overwrites both the center and the shader.
		glowShader = new RadialGradient(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f + dpToPx(mContext, 4), Color.parseColor("#d6000000"), Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
		return this;
	}

	public BreatheView setBreatheColor(int color) {
		this.breatheColor = color;
		return this;
	}

	public BreatheView setIdleColor(int color) {
		this.idleColor = color;
		return this;
	}

	public BreatheView setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	@Override
	public void invalidate() {
		// Without focus, the redraw loop driven by onDraw stops here until focus returns.
		if (hasWindowFocus()) {
			super.invalidate();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			invalidate();
		}
	}


	public BreatheView startBreathing() {
		// Removing first keeps repeated calls from running two overlapping pulse loops.
		handler.removeCallbacks(breatheRunnable);
		handler.post(breatheRunnable);
		return this;
	}

	public void onStop() {
		// The next frame falls into the idle branch of onDraw, which paints idleColor with no
		// ring.
		breathing = false;
		handler.removeCallbacks(breatheRunnable);
	}

	/**
	 * Stays null until the first size change or setCenter, and onDraw skips the shader while it is
	 * null.
	 */
	Shader glowShader = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (breathing) {
			/**
			 * 呼吸的扩散波纹
			 */
			paint.setColor(breatheColor);
			// Alpha falls linearly with progress, e.g. color 255 at fraction 0.5 gives (int) 127.5
			// = 127.
			paint.setAlpha((int) (color - color * fraction));

			// The radius grows from about half of centerX at fraction 0 to about centerX - 2dp at
			// fraction 1.
			canvas.drawCircle(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2),
							  (centerX - dpToPx(mContext, 1)) / 2 + (centerX - dpToPx(mContext, 3)) / 2 * fraction, paint);

			paint.setAntiAlias(true);
			paint.setAlpha(30);
			if (glowShader != null) {
				paint.setShader(glowShader);
			}
			canvas.drawCircle(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f + dpToPx(mContext, 4), paint);
			// The shader is cleared so the core circle and the text use a plain color.
			paint.setShader(null);
			paint.setAlpha(255);

			canvas.drawCircle(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f - dpToPx(mContext, 1), paint);

		} else {
			paint.setAntiAlias(true);
			paint.setAlpha(0);
			if (glowShader != null) {
				paint.setShader(glowShader);
			}
			canvas.drawCircle(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f + dpToPx(mContext, 4), paint);
			paint.setShader(null);
			paint.setAlpha(255);
			paint.setColor(idleColor);
			canvas.drawCircle(centerX - dpToPx(mContext, 2), centerY - dpToPx(mContext, 2), centerX / 2f - dpToPx(mContext, 1), paint);
		}
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float top = fontMetrics.top;
		float bottom = fontMetrics.bottom;

		// Shifts the baseline so the text's vertical midpoint sits on the circle center, e.g. top
		// -30 and bottom 8 give 19 - 8 = 11px below center.
		int baseLineY = (int) (centerY - dpToPx(mContext, 2) + ((bottom - top) / 2 - bottom));
		canvas.drawText(text + "", centerX - dpToPx(mContext, 2), baseLineY, paint);

		// Requests the next frame, which is how the animator's fraction reaches the screen.
		invalidate();
	}

	public void connect() {
		breathing = true;
		animator.start();
		invalidate();
	}

	private Handler handler;

	private Runnable breatheRunnable = new Runnable() {
		@Override
		public void run() {
			if (mContext instanceof Activity) {
				// Once the Activity is finishing, the loop ends for good because the runnable
				// reference is dropped.
				if (((Activity) mContext).isFinishing()) {
					handler.removeCallbacks(breatheRunnable);
					breatheRunnable = null;
					return;
				}
			}

			connect();
			// With the default interval and duration both at 2000 ms, each pulse starts as the
			// previous one ends.
			handler.postDelayed(this, interval);
		}
	};

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		fraction = (float) animation.getAnimatedValue();
	}

	public float dpToPx(final Context context, final double dp) {
		double scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 is kept in the float result, e.g. density 3 and 2dp give 6.5.
		return (float) (dp * scale + 0.5);
	}
}
