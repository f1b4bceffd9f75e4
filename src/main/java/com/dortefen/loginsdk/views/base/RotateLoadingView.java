/*
 * Draws two concentric stroked arcs that chase each other around a circle, animated without an
 * Animator. startAnimation starts a RotateScroller clock and invalidates the view. The framework's
 * computeScroll call during drawing then asks the scroller whether the cycle is running,
 * updateAngles turns the elapsed time into arc angles, and postInvalidate schedules the next
 * frame. The scroller restarts its clock whenever a cycle of circleTime milliseconds ends, so the
 * loop runs until stopAnimation marks it finished. Sizes come from styled attributes in dp.
 */
package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dortefen.loginsdk.R;

/**
 * 动态旋转的View
 */
public class RotateLoadingView extends View {

    private static final String TAG = "RotateLoadingView";

    private static final float DEFAULT_BIG_RADIUS = 40;
    private static final String DEFAULT_BIG_COLOR = "#ff9d00";
    private static final float DEFAULT_BIG_WIDTH = 2;

    private static final float DEFAULT_SMALL_RADIUS = 27;
    private static final String DEFAULT_SMALL_COLOR = "#ff552e";
    private static final float DEFAULT_SMALL_WIDTH = 2;

    private static final int DEFAULT_CIRCLE_TIME = 3000;//默认一个圈的时间

    private Paint bigPaint;//画大园的边界
    private RectF bigRect;//画大园的边界位置信息
    private float bigRadius = DEFAULT_BIG_RADIUS;

    private Paint smallPaint;//画小园的边界
    private RectF smallRect;//画小园的边界位置信息
    private float smallRadius = DEFAULT_SMALL_RADIUS;

    //大的圈开始位置
    private float bigStartAngle;
    //大的圈的画的角度
    private float bigSweepAngle;

    //小的圈开始位置
    private float smallStartAngle;
    //小的圈的画的角度
    private float smallSweepAngle;

    private Context mContext;

    private RotateScroller scroller;
    private int circleTime;

    public RotateLoadingView(Context context) {
        this(context, null);
    }

    public RotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // 获取属性
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Radii and stroke widths are read as plain floats in dp; the radii stay in dp until
        // onSizeChanged, while the stroke widths are converted to pixels below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rotate_view_styleable);
        float innerRadius = typedArray.getFloat(R.styleable.rotate_view_styleable_small_circle_radio, 13);

        bigRadius = typedArray.getFloat(R.styleable.rotate_view_styleable_big_circle_radio, DEFAULT_BIG_RADIUS);
        int circleBigColor = typedArray.getColor(R.styleable.rotate_view_styleable_big_circle_color, 0xffff9d00);
        float circleBigWidth = typedArray.getFloat(R.styleable.rotate_view_styleable_big_circle_width, DEFAULT_BIG_WIDTH);    //默认边缘的宽度

        smallRadius = typedArray.getFloat(R.styleable.rotate_view_styleable_small_circle_radio, DEFAULT_SMALL_RADIUS);
        int circleSmallColor = typedArray.getColor(R.styleable.rotate_view_styleable_small_circle_color, 0xffff552e);
        float circleSmallWidth = typedArray.getFloat(R.styleable.rotate_view_styleable_small_circle_width, DEFAULT_SMALL_WIDTH);    //默认边缘的宽度

        circleTime = typedArray.getInteger(R.styleable.rotate_view_styleable_circle_time, DEFAULT_CIRCLE_TIME);

        typedArray.recycle();

        smallPaint = new Paint();
        smallPaint.setColor(circleSmallColor);
        smallPaint.setAntiAlias(true); //消除锯齿
        smallPaint.setStyle(Paint.Style.STROKE); //设定是否空心
        smallPaint.setStrokeWidth(dpToPx(context, circleSmallWidth)); //边缘线的宽度

        bigPaint = new Paint();
        bigPaint.setColor(circleBigColor);
        bigPaint.setAntiAlias(true); //消除锯齿
        //设置画笔风格：空心或者实心
        bigPaint.setStrokeWidth(dpToPx(context, circleBigWidth)); //边缘线的宽度
        bigPaint.setStyle(Paint.Style.STROKE); //设定是否空心

        scroller = new RotateScroller();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawArcs(canvas);
    }

    /**
     * 画圆弧
     *
     * @param canvas
     */
    private void drawArcs(Canvas canvas) {
        //画小圆
        canvas.drawArc(smallRect, smallStartAngle, smallSweepAngle, false, smallPaint);
        //画大圆
        canvas.drawArc(bigRect, bigStartAngle, bigSweepAngle, false, bigPaint);
    }

    /**
     * Converts dp to pixels with the display density and truncates to int; for example, 2.5 dp at
     * density 3 gives 7.5, which becomes 7 px.
     */
    public int dpToPx(final Context context, final float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing. While the scroller runs, the angles are updated
        // and postInvalidate requests another frame, which calls this again; the loop ends once
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            updateAngles(scroller);
            postInvalidate();
        }
    }

    /**
     * 根据开播时间和播放时间的百分比，更新角度位置
     *
     * @param scroller
     */
    private void updateAngles(RotateScroller scroller) {
        //主要是进行分块，分块之后每块函数参数变化
        //根据时间进行圆移动的处理
        int duration = scroller.getDuration();
        int timePassed = scroller.timePassed();
        // k is the speed in degrees per millisecond of the linear phases: 3240/(4*duration) makes
        // a linear segment of two pieces cover 180 degrees. For example, duration 3000 gives k =
        // 0.27, and two pieces of 333.3 ms give 666.7 * 0.27 = 180.
        float k = (float) 3240 / (float) (duration * 4);
        float onePiece = duration / 9f;//每一块的时间，一共被分块

        //小的圈参数
        float smallDegree = 0;
        //大的圈参数
        float bigDegree = 0;

        //分为9块
        if (timePassed < onePiece * 2) {
            //小的圈1/8
            smallDegree = timePassed * 2.25f * timePassed / duration * k;
        }
        // The leading edge eases in quadratically from 0 to 90 degrees over two pieces, moves
        // linearly from 90 to 270 over the next two, and eases out from 270 to 360 by six pieces.
        // Each quadratic joins the linear phase with slope k, so the speed has no jumps.
        if (timePassed >= onePiece * 2 && timePassed < onePiece * 4) {
            //小的圈9/16
            smallDegree = 90 + (timePassed - 2 * onePiece) * k;
        }
        if (timePassed > onePiece * 4) {
            //开始退化圆
            smallDegree = 360 - (6f * onePiece - timePassed) * 2.25f * (6f * onePiece - timePassed) * k / (duration);//大的圆弧长度
        }
        // Past six pieces the easing formula would fall again, so the leading edge is held at 360
        // for the rest of the cycle.
        if (timePassed > 6 * onePiece) {
            smallDegree = 360;
        }

        //大的圈参数
        //分为9块
        if (timePassed < (onePiece * 3)) {
            //在3份之内，大的圈参数为0
            bigDegree = 0;
        } else if (timePassed == (onePiece * 3)) {
            //等于3份，大的圈开始从0-90度参数变化
            bigDegree = 0;
        }
        // The trailing edge follows the same three phases three pieces later and reaches 360 when
        // timePassed reaches duration.
        if (timePassed > (onePiece * 3) && timePassed < (5 * onePiece)) {
            //大圈1/8
            bigDegree = (timePassed - 3 * onePiece) * 2.25f * (timePassed - 3 * onePiece) * k / (duration);
        }
        if (timePassed > (5 * onePiece) && timePassed < (onePiece * 7)) {
            bigDegree = 90 + (timePassed - 5 * onePiece) * k;
        }
        if (timePassed > (onePiece * 7)) {
            //退化圈
            bigDegree = 360 - 2.25f * (duration - timePassed) * (duration - timePassed) / (duration) * k;//大的圆弧长度
        }

        //小的圈起点是向上展开180度
        smallStartAngle = 180 + bigDegree;
        // Both arcs share the same sweep, the gap between the two edges, and the small arc is
        // offset 180 degrees from the big one. For example, with duration 3000 at 1000 ms the
        // leading edge is at 180 and the trailing edge at 0, so the big arc spans 0 to 180 and the
        // small arc spans 180 to 360.
        smallSweepAngle = smallDegree - bigDegree;

        //大的圈起点为0度
        bigStartAngle = 0 + bigDegree;
        bigSweepAngle = smallDegree - bigDegree;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii are converted from dp here. The larger diameter must fit the shorter side of the
        // view or this throws; for example, 40 dp at density 2 needs at least 160 px.
        float bigRadius = dpToPx(mContext, this.bigRadius);
        float smallRadio = dpToPx(mContext, this.smallRadius);
        float viewSize = Math.max(bigRadius * 2, smallRadio * 2);
        if (viewSize > Math.min(w, h)) {
            throw new RuntimeException("the size of RotateLoadingView must bigger then inner cicle");
        }

        float centerX = w / 2f;
        float centerY = h / 2f;
        //小的园
        smallRect = new RectF(centerX - smallRadio, centerY - smallRadio, centerX + smallRadio, centerY + smallRadio);
        //大的园
        bigRect = new RectF(centerX - bigRadius, centerY - bigRadius, centerX + bigRadius, centerY + bigRadius);
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        //动画未结束强制结束
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // startFor resets the start time, so each call restarts the cycle with both edges at zero;
        // invalidate triggers the first frame.
        scroller.startFor(circleTime);
        invalidate();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Only marks the scroller finished; the arcs keep their last angles because updateAngles
        // is no longer called.
        scroller.forceFinished(true);
    }


    static class RotateScroller {

        private static final int DEFAULT_DURATION = 250;

        private long mStartTime;
        private int duration;
        private int maxRounds;
        private boolean finished = true;
        private int currentRound = 1;

        public RotateScroller() {
        }

        public final boolean isFinished() {
            return finished;
        }

        public final void forceFinished(boolean finished) {
            this.finished = finished;
        }

        public final int getDuration() {
            return duration;
        }

        public boolean computeScrollOffset() {
            if (finished) {
                return false;
            }
            // Once the elapsed time passes duration, the clock restarts and the round count grows;
            // with startFor the limit is Integer.MAX_VALUE, so rounds keep repeating.
            if ((int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime) > duration) {
                if (currentRound >= maxRounds) {
                    return false;
                }
                reset();
                currentRound++;
            }
            return true;
        }

        public void startDefault() {
            startWithRounds(DEFAULT_DURATION, Integer.MAX_VALUE);
        }

        public void startFor(int duration) {
            startWithRounds(duration, Integer.MAX_VALUE);
        }

        public void startWithRounds(int duration, int rounds) {
            finished = false;
            this.duration = duration;
            this.maxRounds = rounds;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
        }

        private void reset() {
            finished = false;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
        }

        public void abortAnimation() {
            finished = true;
        }

        public void extendDuration(int extend) {
            int passed = timePassed();
            // Makes the current round end extend milliseconds from now by setting the duration to
            // the time already passed plus extend.
            this.duration = passed + extend;
            finished = false;
        }

        public int timePassed() {
            final int passed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
            return passed;
        }

    }
}
