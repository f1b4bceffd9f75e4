/*
 * Draws a pulsing circle behind a centered image. Each circle view grows from 0.1 to scale times
 * its size while fading out, repeating without end. The init chain computes sizes from an 8dp
 * radius, adds the circles first and the image last so the image draws on top, and wires three
 * animators per circle into one AnimatorSet. startRipple shows the circles and starts the set,
 * stopRipple ends it, and the running flag stops either call from acting twice in a row.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ArithUtil;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.AppLog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {
    private static final int DEFAULT_RADIUS = 60; //dip
    private static final int DEFAULT_ALPHA_STEP = 6; //alpha递减值
    private static final int DEFAULT_DURATION = 3000; //一周期持续时间
    private static final float DEFAULT_SCALE = 4.0f; //最大波纹扩散到控件的scale倍
    private static final int DEFAULT_DELAY = 0; //波纹延迟一周期的delay持续时间
    private static final int DEFAULT_PADDING_DP = 8; //默认的padding值
    public static final int COLOR_RED = Color.rgb(243, 10, 10);    //构建所需的颜色
    public static final int COLOR_ORANGE = Color.rgb(253, 162, 20);    //构建所需的颜色
    public static final int COLOR_BLACK = Color.parseColor("#000000");    //构建所需的颜色
    /**
     * Read once by initPaint, so only the three-argument constructor, which sets it before init,
     * changes the color.
     */
    private int rippleColor = COLOR_BLACK;
    private float mStrokeWidth = 0;
    /**
     * Replaced in init by 8dp in pixels; it is both the drawn circle radius and half the center
     * image's side.
     */
    private float radius = DEFAULT_RADIUS;
    private boolean running = false;
    private int duration;    //一周期持续时间
    private int rippleCount;    //波纹数量
    private int delayStep; //波纹之间间隔时间
    private float scale;    //波纹扩散scale倍
    /**
     * Side of each circle view, scale * 2 * radius truncated: at density 2 a 16px radius gives 1.6
     * * 2 * 16 = 51.2, so 51.
     */
    private int rippleSide; //波纹边长
    private Paint mPaint = new Paint();    //绘制波纹的Paint
    private AnimatorSet mAnimatorSet = new AnimatorSet();    //动画集
    private ArrayList<com.nineoldandroids.animation.Animator> animators = new ArrayList<com.nineoldandroids.animation.Animator>();    //动画结合
    private RelativeLayout.LayoutParams rippleParams;
    ImageView centerImage;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    private int centerImageResource;

    public RippleLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RippleLayout(Context context, int resourceid, int color) {
        super(context);
        rippleColor = color;
        centerImageResource = resourceid;
        init(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Setup is skipped in the layout editor. The order matters: sizes first, then the paint and
     * params that use them, then the circles, then the image, so the image is the last child and
     * draws above the circles. The attrs are not read.
     */
    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        init(context);
        initPaint();
        initLayoutParams();
        initRipples();
        initCenterImage(context);
    }

    private void init(Context context) {
        mStrokeWidth = 0;
        radius = DensityUtil.dip2px(context, 8.0f);
        duration = 1200;
        rippleCount = 1;
        scale = 1.6f;
        centerImage = new ImageView(context);
        rippleSide = ArithUtil.mul(ArithUtil.mul(new BigDecimal(scale), new BigDecimal(2)), new BigDecimal(radius)).intValue();
        AppLog.e("", "DURATION=" + duration + ",radius=" + radius + ",scale=" + scale + ",viewnums=" + rippleCount + ",mRippleSide=" + rippleSide);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mStrokeWidth = 0.0f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(rippleColor);
    }

    private void initLayoutParams() {
        rippleParams = new RelativeLayout.LayoutParams(rippleSide, rippleSide);
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    }

    private void initCenterImage(Context context) {
        centerImage.setId(R.id.ripple_view);
        centerImage.setImageResource(centerImageResource);
        // The image is 2 * radius square, the circle's unscaled diameter: 32px at radius 16.
        int btnw = ArithUtil.mul(new BigDecimal(2), new BigDecimal(radius)).intValue();
        LayoutParams menubtnParam = new LayoutParams(btnw, btnw);
        menubtnParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.addView(centerImage, menubtnParam);
    }

    /**
     * Spreads circle starts evenly over one cycle: 1200 ms over one circle gives 1200, so circle 0
     * starts at once, while three circles would start 400 ms apart. rippleCount must be above 0
     * for this division.
     */
    private void calculateDelay() {	//计算波纹间延迟间隔时间
        delayStep = duration / rippleCount;
    }

    private void initRipples() {
        calculateDelay();
        initAnimatorSet();
        for (int i = 0; i < rippleCount; i++) {
            RippleCircle iv = new RippleCircle(getContext());
            addView(iv, rippleParams);
            addAnimators(iv, i);
        }
        // All collected animators play together; their per-circle start delays do the staggering.
        mAnimatorSet.playTogether(animators);
    }

    private void initAnimatorSet() {
        mAnimatorSet.setDuration(duration);// 设置duration
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());// 设置interpolator
    }

    /**
     * Each circle gets scaleX and scaleY from 0.1 to scale and alpha from 1 to 0, all repeating
     * forever with RESTART, so every cycle begins small and opaque again. At scale 1.6 a drawn
     * radius of 16px reaches 25.6px, about half of the 51px side.
     */
    private void addAnimators(RippleCircle icon, int i) {
        com.nineoldandroids.animation.ObjectAnimator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(icon, "scaleX", new float[]{0.1f, scale});
        scaleXAnimator.setRepeatCount(com.nineoldandroids.animation.ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(com.nineoldandroids.animation.ObjectAnimator.RESTART);
        scaleXAnimator.setStartDelay(i * delayStep);
        scaleXAnimator.setDuration(duration);
        animators.add(scaleXAnimator);

        com.nineoldandroids.animation.ObjectAnimator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(icon, "scaleY", new float[]{0.1f, scale});
        scaleYAnimator.setRepeatMode(com.nineoldandroids.animation.ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(com.nineoldandroids.animation.ObjectAnimator.INFINITE);
        scaleYAnimator.setStartDelay(i * delayStep);
        scaleYAnimator.setDuration(duration);
        animators.add(scaleYAnimator);

        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(icon, "alpha", new float[]{1.0f, 0f});
        alphaAnimator.setRepeatMode(com.nineoldandroids.animation.ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(com.nineoldandroids.animation.ObjectAnimator.INFINITE);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setStartDelay(i * delayStep);
        animators.add(alphaAnimator);
    }

    // 启动波纹
    public void startRipple() {
        // The circles start INVISIBLE, so they are shown first. initAnimatorSet runs again because
        // stopRipple sets the set's interpolator to null.
        if (!isRunning()) {
            showRipples();
            initAnimatorSet();
            mAnimatorSet.start();
            running = true;
        }
    }

    public int getRippleSide() {
        return rippleSide;
    }

    private void showRipples() {
        int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            View iv = this.getChildAt(i);
            if (iv instanceof RippleCircle) {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void stopRipple() {
        if (isRunning()) {
            // Ends the animation and clears the animator list. The animator set is kept so that
            // startRipple can start it again.
            mAnimatorSet.end();
            running = false;
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.setInterpolator(null);
            for (com.nineoldandroids.animation.Animator animator : animators) {
                animator.removeAllListeners();
                animator.setInterpolator(null);
            }
            animators.clear();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stays invisible until showRipples. It draws a filled circle centered in its own rippleSide
     * square, and scaling happens about the view's center, the default pivot.
     */
    private class RippleCircle extends View {

        public RippleCircle(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The center uses integer division, so a 51px side puts it at 25, and the radius is
            // radius minus the zero stroke width.
            canvas.drawCircle(rippleSide / 2, rippleSide / 2, radius - mStrokeWidth, mPaint);
        }
    }
}
