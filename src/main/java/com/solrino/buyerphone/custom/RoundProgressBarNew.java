/*
 * Draws a square round bid button: a button bitmap chosen by state, a full ring around it, an arc
 * that grows clockwise from twelve o'clock, a ball bitmap at the arc's leading end, and a '+'
 * followed by a price string. The view size and every drawing position are computed once at
 * construction from the bitmap sizes, so loadBitmaps must run before the paint and layout steps.
 * sweepProgress starts a linear fill animator and drainProgress a short animator that empties the
 * arc from where the fill stopped. Both only change sweepAngle and invalidate, and onDraw reads
 * it. Touches switch the button between normal and pressed and report each release to a
 * ProgressListener.
 */
package com.solrino.buyerphone.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solrino.buyerphone.R;
import com.solrino.base.utils.DensityUtil;

public class RoundProgressBarNew extends ImageView {
    private Context mContext;
    private RectF mRectF = new RectF();
    //文字测量范围
    private Rect textBounds = new Rect();
    //圆环颜色
    private int ringColor;
    //控制点击状态的
    private int mState;
    //进度条颜色
    private int ringBackgroundColor;
    /**
     * Decoded once in loadBitmaps; the button bitmap's width sets the view size and the ball's
     * width sets the padding around the button.
     */
    private Bitmap normalBitmap, pressedBitmap, disabledBitmap, ballBitmap;

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int spareAlpha = 0;
    private int ringAlpha = 255;

    private int mWidth, mHeight;
    private float mStrokeWidth = 9.0f;
    private float mPadding;
    private Matrix mMatrix;
    //圆点和加价按钮的宽度
    private float ballWidth, buttonWidth;

    /**
     * Kept within 0..360 by the animator listeners, and also used as the ball's rotation in
     * drawRing.
     */
    private float sweepAngle = 0f;//控制画圆环的进度
    /**
     * Fill fraction (0..1) last reported by the fill animator; startDrain empties the arc from
     * this value so it does not jump.
     */
    private float lastProgress;
    /**
     * The fill rate is fixed at one full ring per 10 seconds; smaller values make startSweep begin
     * partway round, as traced there.
     */
    private float durationSeconds = 10;//转动的总时间
    private float drainDurationSeconds = 0.2f;//隐藏的总时间
    private ProgressListener progressListener;//手指抬起时回调
    private float plusY, plusX, plusYSmartisan, priceTextX, priceTextY;
    private int plusSpacing, plusTextHeight, priceTextWidth, priceTextHeight;
    private float unusedOffsetY, unusedOffsetX;

    /**
     * mState holds one of these; drawBackground picks the button bitmap and text shadow from it,
     * and any other value draws no button.
     */
    private static final int STATE_NORMAL = 0x0;
    private static final int STATE_PRESSED = 0x001;
    private static final int STATE_DISABLE = 0x002;

    private String priceText = "500";

    private int normalShadowColor = 0x9bcd2d0e;
    private int disabledShadowColor = 0x9b4b4b4b;

    private ValueAnimator fillAnimator,drainAnimator;

    //判断动画是否结束
    private boolean finished = false;
    public RoundProgressBarNew(Context context) {
        super(context);
        mContext = context;
        initAttrs(null, 0, context);
    }

    public RoundProgressBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs, 0, context);
    }

    public RoundProgressBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs, defStyleAttr, context);
    }

    /**
     * The attribute set and style are not read; all configuration comes from the resources loaded
     * in loadBitmaps.
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr, Context context) {
        loadBitmaps();
        initData();
    }

    /**
     * Order matters: the ring paints need the stroke width set in loadBitmaps, and layoutPriceText
     * centres on mRectF, which layoutRing sets.
     */
    private void initData() {
        initRingPaint();
        initProgressPaint();
        initTextPaints();
        layoutRing();
        layoutPriceText();
    }

    /**
     * 加载圆弧、底部按钮图片
     */
    private void loadBitmaps() {
        // Each drawable must be a BitmapDrawable, or the cast throws during construction.
        normalBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ud_auction_detail_price_area_bidding_add_price_btn_normal)).getBitmap();
        pressedBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ud_auction_detail_price_area_bidding_add_price_btn_pressed)).getBitmap();
        disabledBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ud_auction_detail_price_area_bidding_add_price_btn_disable)).getBitmap();
        ballBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ud_auction_detail_price_area_bidding_add_price_ball)).getBitmap();

        ringColor = ContextCompat.getColor(mContext, R.color.uc_89cb7b);
        ringBackgroundColor = ContextCompat.getColor(mContext, R.color.uc_f3f3f3);
        mMatrix = new Matrix();
        // Replaces the 9px field default with 3dp in pixels before any paint or layout reads it.
        mStrokeWidth = DensityUtil.dip2px(mContext, 3);
    }

    /**
     * 布局圆弧上的加价文案
     */
    private void layoutPriceText() {
        // The '+' bounds give the gap reserved before the price (its width plus 3dp) and the
        // height used for the price baseline.
        plusPaint.getTextBounds("+", 0, "+".length(), textBounds);
        plusSpacing = textBounds.width() + DensityUtil.dip2px(mContext, 3);
        plusTextHeight = textBounds.height();
        pricePaint.getTextBounds(priceText, 0, priceText.length(), textBounds);
        priceTextWidth = textBounds.width();

        priceTextHeight = textBounds.height();

        // The text widths are ints, so the halves truncate. Example: price width 60, '+' width 20,
        // 3dp = 6px, centre 63: plusSpacing 26, plusX = 63 - 43 = 20, priceTextX = 63 - 30 + 13 +
        // 6 = 52.
        plusX = mRectF.centerX() - (priceTextWidth + plusSpacing) / 2;
        plusY = mRectF.centerX() + priceTextHeight / 2;
        plusYSmartisan = plusY - DensityUtil.dip2px(mContext, 1);
        priceTextX = mRectF.centerX() - priceTextWidth / 2 + plusSpacing / 2 + DensityUtil.dip2px(mContext, 3);
        priceTextY = mRectF.centerY() + plusTextHeight / 2;
    }

    /**
     * 计算好圆弧和小球的宽高
     */
    private void layoutRing() {
        // Example with a 100px button, a 20px ball and a 6px stroke: size = 100 + 12 + 20 - 6 =
        // 126 and padding = 6 + 7 = 13. The button then sits at 13..113, and with 2dp = 4px the
        // arc rectangle spans 11..115, centred on 63 like the view.
        buttonWidth = normalBitmap.getWidth();
        ballWidth = ballBitmap.getWidth();
        mWidth = mHeight = (int) (buttonWidth + mStrokeWidth * 2 + ballWidth - mStrokeWidth);
        mPadding = mStrokeWidth + (ballWidth - mStrokeWidth) / 2;
        mRectF.set(mPadding - mStrokeWidth + DensityUtil.dip2px(mContext, 2), mPadding - mStrokeWidth + DensityUtil.dip2px(mContext, 2), mWidth - mPadding + mStrokeWidth - DensityUtil.dip2px(mContext, 2), mHeight - mPadding + mStrokeWidth - DensityUtil.dip2px(mContext, 2));
    }

    private void initTextPaints() {
        plusPaint.setColor(Color.WHITE);
        plusPaint.setTextSize(DensityUtil.dip2px(mContext, 32));
        plusPaint.setTypeface(Typeface.DEFAULT_BOLD);

        pricePaint.setColor(Color.WHITE);
        pricePaint.setTextSize(DensityUtil.dip2px(mContext, 26));
        pricePaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 初始化圆环画笔
     */
    private void initRingPaint() {
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // One pixel thinner than the arc drawn with progressPaint, so the swept arc fully covers
        // the ring's edges where the two overlap.
        ringPaint.setStrokeWidth(mStrokeWidth - 1);
        ringPaint.setColor(ringColor);
        ringPaint.setAlpha(ringAlpha);
    }

    /**
     * 初始化进度条画笔
     */
    private void initProgressPaint() {
        ringPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(mStrokeWidth);
        progressPaint.setColor(ringBackgroundColor);
        progressPaint.setAlpha(255);
    }

    /**
     * Layers bottom to top: button, full ring, swept arc and ball, then the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawRing(canvas);
        drawPriceText(canvas);
    }

    /**
     * The shadow layer is set here so drawPriceText, later in the same onDraw, uses this state's
     * shadow colour; a recycled bitmap skips both the shadow and the button.
     */
    private void drawBackground(Canvas canvas) {
        if (mState == STATE_NORMAL) {
            if (normalBitmap.isRecycled()) return;
            setTextShadowLayer(normalShadowColor);
            canvas.drawBitmap(normalBitmap, mPadding, mPadding, bitmapPaint);//底部按钮
        } else if (mState == STATE_PRESSED) {
            if (pressedBitmap.isRecycled()) return;
            setTextShadowLayer(normalShadowColor);
            canvas.drawBitmap(pressedBitmap, mPadding, mPadding, bitmapPaint);//底部按钮
        } else if (mState == STATE_DISABLE) {
            if (disabledBitmap.isRecycled()) return;
            setTextShadowLayer(disabledShadowColor);
            canvas.drawBitmap(disabledBitmap, mPadding, mPadding, bitmapPaint);
        }
    }

    private void drawRing(Canvas canvas) {
        // Puts the ball at the top centre, then rotates it about the view centre by sweepAngle, so
        // it tracks the arc's end, which starts at -90 degrees.
        mMatrix.setTranslate(mWidth / 2 - ballWidth / 2f, 0);
        mMatrix.postRotate(sweepAngle, mWidth / 2, mHeight / 2);

        // The full circle is painted with ringPaint and the swept part with progressPaint on top
        // of it.
        canvas.drawArc(mRectF, -90, 360, false, ringPaint);//进度条背景色
        canvas.drawArc(mRectF, -90, sweepAngle, false, progressPaint);//进度条颜色
        //绘制小球
        canvas.drawBitmap(ballBitmap, mMatrix, bitmapPaint);
    }

    private void drawPriceText(Canvas canvas) {
        //smartisan手机上加号上移1dp绘制
        if (Build.MANUFACTURER.equals("smartisan")) {
            // The manufacturer check compares the name exactly, case included; every other device
            // uses plusY.
            canvas.drawText("+", plusX, plusYSmartisan, plusPaint);
        } else {
            canvas.drawText("+", plusX, plusY, plusPaint);
        }
        if (canvas != null) {
            canvas.drawText(priceText, priceTextX, priceTextY, pricePaint);
        }
    }

    private void setTextShadowLayer(int shadowColor) {
        pricePaint.setShadowLayer(8.0f, 0, 3.0f, shadowColor);
        plusPaint.setShadowLayer(8.0f, 0, 3.0f, shadowColor);
    }

    /*************************************** 动画 ********************************************/

    /**
     * 绘制filler动画
     */
    private void startSweep() {
        // The start fraction keeps the rate fixed: for 4 seconds the value runs from 0.6 to 1, so
        // the arc starts at 216 degrees and reaches 360 after 4 seconds. Durations above 10 give a
        // start below zero.
        int duration = (int) (durationSeconds * 1000);
        fillAnimator = new ValueAnimator();
        fillAnimator.setFloatValues(1 - durationSeconds / 10f, 1);
        fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is read back through its string form and truncated to whole degrees,
                // while lastProgress keeps the unrounded fraction for startDrain.
                float value = Float.valueOf(animation.getAnimatedValue().toString());
                lastProgress = value;
                sweepAngle = (int) (value * 360);
                if (sweepAngle >= 360) {
                    sweepAngle = 360;
                }
                invalidate();
            }
        });
        fillAnimator.setInterpolator(new LinearInterpolator());
        fillAnimator.setDuration(duration).start();
    }

    /**
     * 隐藏动画
     */
    private void startDrain() {
        // 0.2 seconds gives 200ms, running linearly from the last fill fraction down to 0.
        int drainDuration = (int) (drainDurationSeconds * 1000);
        drainAnimator = new ValueAnimator();
        drainAnimator.setFloatValues(lastProgress, 0);
        drainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator drainAnimation) {
                float value = Float.valueOf(drainAnimation.getAnimatedValue().toString());
                sweepAngle = (int) (value * 360);
                if (sweepAngle <= 0) {
                    sweepAngle = 0;
                }

                invalidate();
                // Cancelling from inside its own update stops further callbacks once the arc is
                // empty; finished then lets the next sweepProgress start even if the fill animator
                // still reports running.
                if (sweepAngle <= 0) {
                    //结束时，将补偿动画暂停释放掉
                    if (drainAnimator != null && (drainAnimator.isStarted() || drainAnimator.isRunning())) {
                        drainAnimator.cancel();
                    }
                    finished = true;
                }
            }
        });
        drainAnimator.setInterpolator(new LinearInterpolator());
        drainAnimator.setDuration(drainDuration).start();
    }

    /**
     * Ignores the parent's measure specs; the size is always the square computed in layoutRing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        return mWidth;
    }

    private int measureHeight(int measureSpec) {
        return mHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press inside the arc rectangle while normal becomes pressed, and a disabled
        // button stays disabled. Every release notifies the listener, wherever the press began.
        // Every event is consumed and asks the parent not to intercept, so a scrolling parent
        // cannot take the gesture.
        int state = mState;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                mState = mRectF.contains(x, y) && state == STATE_NORMAL ? STATE_PRESSED : state;
                break;
            case MotionEvent.ACTION_UP:
                mState = state == STATE_PRESSED ? STATE_NORMAL : state;
                if (progressListener != null) {
                    progressListener.onProgressFinished();
                }
                break;
        }
        postInvalidate();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * 开始filler动画，filler运行中且未结束时忽略，开始前先停止隐藏动画
     */
    public void sweepProgress(float durationSeconds) {
        // A running fill is left alone unless the last drain finished. Otherwise any drain in
        // progress is cancelled and a new fill starts from the fraction given by durationSeconds,
        // which overwrites lastProgress.
        if (fillAnimator != null && fillAnimator.isRunning() && !finished) {
            return;
        }
        finished = false;
        clearAnimation();
        //结束补偿动画
        if (drainAnimator != null && (drainAnimator.isStarted() || drainAnimator.isRunning())) {
            drainAnimator.cancel();
        }
        this.durationSeconds = durationSeconds;
        startSweep();
    }

    /**
     * 开始隐藏动画，开始前先停止filler动画
     */
    public void drainProgress(int durationSeconds) {
        //关闭滑动动画
        clearAnimation();
        // The fill is cancelled first so it stops changing sweepAngle and lastProgress while the
        // drain runs.
        if (fillAnimator != null && (fillAnimator.isStarted() || fillAnimator.isRunning())) {
            fillAnimator.cancel();
        }
        this.durationSeconds = durationSeconds;
        startDrain();
    }

    /**
     * Only the text positions are recomputed; the view size stays as layoutRing set it.
     * postInvalidate allows calls from off the UI thread.
     */
    public void setTextPrice(String priceText) {
        this.priceText = priceText;
        layoutPriceText();
        postInvalidate();
    }

    /**
     * 结束动画
     */
    public void stopAnimations() {
        // Both animators are cancelled and dropped, so a later sweepProgress finds no running fill
        // and always starts.
        clearAnimation();
        if (drainAnimator != null && (drainAnimator.isStarted() || drainAnimator.isRunning())) {
            drainAnimator.cancel();
        }
        if (fillAnimator != null && (fillAnimator.isStarted() || fillAnimator.isRunning())) {
            fillAnimator.cancel();
        }
        drainAnimator = null;
        fillAnimator = null;
    }

    public void setBackGroundState(int state) {
        // Expects STATE_NORMAL (0), STATE_PRESSED (1) or STATE_DISABLE (2); the disabled state
        // also blocks the pressed transition in onTouchEvent.
        this.mState = state;
        postInvalidate();
    }


    /**
     * onProgressFinished is called on every ACTION_UP the view receives.
     */
    public interface ProgressListener {
        void onProgressFinished();
    }

    public void setmListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
