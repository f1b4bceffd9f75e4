/*
 * Draws a circular bid button: a button image chosen by state, a ring, a clockwise progress arc
 * from twelve o'clock, an optional counterclockwise reverse arc, a knob bitmap at the arc's end,
 * and a "+" with a price text in the middle. Callers drive the clockwise arc with setNewAngle,
 * advanceAngle or start. On each frame, onDraw turns newAngle or negativeAngle into knob
 * coordinates through getNewLocation and getNewLocationNegative. startReverse launches a
 * background ReverseAnimThread that grows the reverse arc in tenths of its distance, then resets
 * the view, and waits on the static locker monitor until startAnimation or close wakes it. Touches
 * toggle mState between normal and pressed images and report each release to an OnReleaseListener;
 * releaseBitmap recycles the images, after which onDraw returns early.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solrino.buyerphone.R;
import com.solrino.base.utils.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * 自定义圆圈进度条
 */
public class RoundProgressBar extends View {
    /**
     * Zero-length array used only as a monitor. Being static, it is shared by every
     * RoundProgressBar, so doNotify or close on one view also wakes the animation thread of any
     * other view waiting on it.
     */
    public static int locker[] = new int[0];
    /**
     * 圆的颜色
     */
    private int roundColor;

    /**
     * 进度的颜色
     */
    private int roundProgressColor;

    /**
     * Pixel size of the "+" glyph at the 28dp plus text size, measured once at the end of init;
     * onDraw uses it to centre the "+" and price pair.
     */
    private int plusWidth;
    private int plusHeight;

    /**
     * 中间文字的画笔
     */
    private Paint textPaint;
    /**
     * Holds the value stored by setProgress and returned by getProgress.
     */
    private float unusedFloat1;

    private float unusedFloat2;

    /**
     * Price drawn to the right of the "+". Its measured size stays zero until setTextPrice is
     * called, so this initial value is laid out as if it had no width.
     */
    private String textPrice = "500";
    /**
     * 最大进度
     */
    private int max = 360;


    // ctrl down/up 点球
    public double knobX, knobY;
    // 四个中心圆参数
    private float radius = 0;
    /**
     * Centre of the ring in view pixels, set in init to half of the round_progress_bar_radio
     * dimension on both axes.
     */
    private float centreX;
    private float centreY;
    // ctrl的宽
    private float knobWidth;
    /**
     * Subtracted from knobX and knobY so the knob bitmap is drawn centred on the arc end.
     */
    private float knobHalfWidth;
    /**
     * The button image is drawn as a square with this half width around the centre, and radius is
     * derived from it.
     */
    private float raiseHalfWidth;
    private int raiseWidth;
    /**
     * Chooses the ring style: false draws it at full width in the default colour, true draws it 1
     * px thinner in the run colour.
     */
    private boolean auctionStarted = false;
    // btn 的状态
    private int mState = 0;
    // 是否画负弧
    private boolean negativeEnabled = false;


    /**
     * Ball image drawn at the end of whichever arc is active; releaseBitmap uses its recycled
     * state as the guard against a second release.
     */
    private Bitmap knobBitmap;
    private Bitmap raiseBitmap;
    private Bitmap raisePressedBitmap;
    private Bitmap raiseSelectedBitmap;
    private Bitmap raiseSelectedPressedBitmap;
    private Bitmap raiseDisabledBitmap;


    // 设置画笔
    private Paint mPaint;
    private Paint progressPaint;
    private Paint bitmapPaint;
    private Paint plusPaint;
    private Paint extraPaint;
    private Paint negativePaint;
    private RectF arcRect;

    // 参数
    private float reverseEndAngle = 0;

    /**
     * One-shot flag: when the auction has started, the next onDraw paints the ring in the default
     * colour and clears the flag, so only a single frame differs.
     */
    private boolean drawFinish = false;
    private Paint.FontMetrics metricsA = null;
    private Paint.FontMetrics metricsB = null;

    //属性
    private int priceTextWidth;
    private int priceTextHeight;
    /**
     * Sweep of the progress arc in degrees, clockwise from twelve o'clock; setNewAngle refuses
     * negatives and getNewLocation clamps values above 360.
     */
    private float newAngle;
    /**
     * Sweep of the reverse arc in degrees, counterclockwise from twelve o'clock, kept within 0 to
     * 360 by setmNegativeAngle.
     */
    private float negativeAngle;
    private float roundWidth;//圓環的寬度
    private Context mContext;
    /**
     * Scratch bounds reused for the "+" measurement in init and for the price measurement in
     * setTextPrice.
     */
    private Rect rect;

    /**
     * True while the reverse arc is drawn; startAnimation and setmNegativeAngle set it, and the
     * animation thread clears it when a sweep ends.
     */
    public boolean isNegativeEnabled() {
        return negativeEnabled;
    }

    public RoundProgressBar(Context context) {
        this(context, null);
        init(context, null);
        mContext = context;
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
        init(context, attrs);
    }

    /**
     * mContext must be assigned before init, because the DensityUtil text sizes in init read it.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);
    }

    /**
     * onDraw uses the paints, bitmaps, centre and radius set here without checks, so this must run
     * before any draw.
     */
    private void init(Context context, AttributeSet attrs) {
        Resources res = getResources();
        this.setWillNotDraw(false);

        // Without attrs, the styled attributes below fall back to their defaults.

        // 获取屏幕的高宽。宽为了适配各种分辨率
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // 从xml加载属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // When the attributes are absent, roundColor (used for the reverse arc) defaults to the
        // run colour, and roundProgressColor (used for the forward arc) defaults to the default
        // colour.
        roundColor = ta.getColor(R.styleable.RoundProgressBar_roundColor, context.getResources()
                .getColor(R.color.uc_btn_auction_round_run));
        roundProgressColor = ta.getColor(R.styleable.RoundProgressBar_roundProgressColor, context
                .getResources().getColor(R.color.uc_btn_auction_round_default));
        // circle 的宽度
        roundWidth = ta.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(roundProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        // Square bounding the ring; onDraw draws both arcs in it and onTouchEvent uses it as the
        // press area.
        arcRect = new RectF(centreX - radius, centreY - radius, centreX
                + radius, centreY + radius);
        // 加号的画笔
        plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plusPaint.setColor(Color.WHITE);
        plusPaint.setTextSize(DensityUtil.dip2px(mContext, 28f));
        plusPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 价格的画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.dip2px(mContext, 22f));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extraPaint.setColor(Color.WHITE);
        extraPaint.setTextSize(DensityUtil.dip2px(mContext, 13f));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 小圆点的图片
        knobBitmap = ((BitmapDrawable) res
                .getDrawable(R.drawable.ud_auction_detail_price_area_bidding_add_price_ball))
                .getBitmap();
        knobWidth = knobBitmap.getWidth();
        knobHalfWidth = knobWidth / 2;

        // 中间raise的图片
        raiseBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.ud_raiseprice)).getBitmap();
        raisePressedBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.ud_raiseprice_press))
                .getBitmap();
        raiseDisabledBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.ud_raiseprice_disable))
                .getBitmap();

        raiseWidth = raiseBitmap.getWidth();
        raiseHalfWidth = raiseWidth / 2f;

        // -------中间圆的参数-----------
        centreX = context.getResources().getDimensionPixelOffset(R.dimen.round_progress_bar_radio) / 2;
        // getDimensionPixelOffset returns an int and /2 is integer division, so an odd size such
        // as 201 gives 100 on both axes.
        centreY = centreX;// 指定圆心的y座标
        // Keeps the ring inside the button image by the stroke width plus 3 px: a 200 px image
        // with a 5 px stroke gives 100 - 5 - 3 = 92.
        radius = raiseHalfWidth - roundWidth - 3;
        // ---------------------------------
        negativePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        negativePaint.setStyle(Paint.Style.STROKE);
        negativePaint.setStrokeWidth(roundWidth);
        rect = new Rect();
        plusPaint.getTextBounds("+", 0, "+".length(), rect);
        plusWidth = rect.width();
        plusHeight = rect.height();
    }

    /**
     * Draws back to front: button image, ring, forward arc, reverse arc, knob, then "+" and price.
     * mState 0 and 2 use the normal image, 1 and 3 the pressed one, and 4 the disabled one, each
     * with its own text shadow colour; any other value draws no image. A recycled image ends the
     * frame at once.
     */
    @Override
    protected void onDraw(Canvas canvas) {


        // 中间的raise从状态设置
        if (mState == 0) {
            if (raiseBitmap.isRecycled())
                return;
            textPaint.setShadowLayer(8, 0, 3, 0x9BCD2D0E);
            plusPaint.setShadowLayer(8, 0, 3, 0x9BCD2D0E);
            canvas.drawBitmap(raiseBitmap, centreX - raiseHalfWidth, centreY - raiseHalfWidth,
                    bitmapPaint);
        } else if (mState == 1) {
            if (raisePressedBitmap.isRecycled())
                return;
            textPaint.setShadowLayer(8, 0, 3, 0x9BCD2D0E);
            plusPaint.setShadowLayer(8, 0, 3, 0x9BCD2D0E);
            canvas.drawBitmap(raisePressedBitmap, centreX - raiseHalfWidth, centreY
                            - raiseHalfWidth,
                    bitmapPaint);
        } else if (mState == 2) {
            if (raiseBitmap.isRecycled())
                return;
            textPaint.setShadowLayer(8, 0, 3, 0x9B931902);
            plusPaint.setShadowLayer(8, 0, 3, 0x9B931902);
            canvas.drawBitmap(raiseBitmap, centreX - raiseHalfWidth, centreY - raiseHalfWidth,
                    bitmapPaint);
        } else if (mState == 3) {
            if (raisePressedBitmap.isRecycled())
                return;
            canvas.drawBitmap(raisePressedBitmap, centreX - raiseHalfWidth, centreY
                            - raiseHalfWidth,
                    bitmapPaint);
            plusPaint.setShadowLayer(8, 0, 3, 0x9B931902);
            textPaint.setShadowLayer(8, 0, 3, 0x9B931902);
        } else if (mState == 4) {
            if (raiseDisabledBitmap.isRecycled())
                return;
            textPaint.setShadowLayer(8, 0, 3, 0x9B4B4B4B);
            plusPaint.setShadowLayer(8, 0, 3, 0x9B4B4B4B);
            canvas.drawBitmap(raiseDisabledBitmap, centreX - raiseHalfWidth, centreY
                            - raiseHalfWidth,
                    bitmapPaint);
        }

        // ------------圆环-------------------
        if (!auctionStarted) {
            // Before the auction starts, the ring is drawn at full width in the default colour.
            mPaint.setStrokeWidth(roundWidth);
            mPaint.setColor(mContext.getResources().getColor(R.color.uc_btn_auction_round_default));
        } else {
            // Once the auction has started, the ring is 1 px thinner; drawFinish switches one
            // frame to the default colour and is cleared here, so the following frame returns to
            // the run colour.
            mPaint.setStrokeWidth(roundWidth - 1);
            if (drawFinish) {
                mPaint.setColor(mContext.getResources().getColor(R.color.uc_btn_auction_round_default));
                drawFinish = false;
            } else {
                mPaint.setColor(mContext.getResources().getColor(R.color.uc_btn_auction_round_run));
            }
        }
        canvas.drawCircle(centreX, centreY, radius, mPaint); // 画出圆环
        // ---------------------------------------------

        // ---------正弧线--------------
        progressPaint.setColor(roundProgressColor);
        // Sets knobX and knobY to the end of the forward arc; -90 is twelve o'clock in Canvas
        // angles and a positive sweep runs clockwise.
        getNewLocation();
        canvas.drawArc(arcRect, -90, newAngle, false, progressPaint);// 根据进度画圆弧
        //--------------------------------------
        // --------负弧线----------------------
        if (negativeEnabled) {// 负弧是否画
            negativePaint.setColor(roundColor);
            // Overwrites the knob position with the end of the reverse arc, so while that arc is
            // enabled the knob follows it; the negated sweep draws it counterclockwise.
            getNewLocationNegative();
            canvas.drawArc(arcRect, -90, -negativeAngle, false, negativePaint);
        }

        //--------------------------------------------

        if (knobBitmap.isRecycled())
            return;
        canvas.drawBitmap(knobBitmap, (float) knobX - knobHalfWidth, (float) knobY - knobHalfWidth,
                bitmapPaint);

        // Sizes are reapplied on every frame so the measurements from init and setTextPrice match
        // what is drawn.
        textPaint.setTextSize(DensityUtil.dip2px(mContext, 22f));
        plusPaint.setTextSize(DensityUtil.dip2px(mContext, 28f));

        // The "+" sits left of centre by half the combined width plus 4dp, with its baseline at
        // centreY plus half the price height; only the manufacturer checked here skips the extra
        // 1dp drop. Integer halves truncate: a price of 60 and a plus of 17 give 77 / 2 = 38.
        if(Build.MANUFACTURER.equals("smartisan")){
            canvas.drawText("+", centreX - (priceTextWidth + plusWidth)/2 - DensityUtil.dip2px(mContext,4f), centreY+priceTextHeight/2, plusPaint);
        }else {
            canvas.drawText("+", centreX - (priceTextWidth + plusWidth) / 2 - DensityUtil.dip2px(mContext, 4f), centreY + priceTextHeight / 2 + DensityUtil.dip2px(mContext, 1f), plusPaint);
        }
        if (canvas != null) {
            // The price starts half its width left of centre, shifted right by half the "+" width
            // plus 2dp, with its baseline half the "+" height below centre.
            canvas.drawText(textPrice, centreX - priceTextWidth/2 + plusWidth/2 + DensityUtil.dip2px(mContext,2f), centreY + plusHeight/2, textPaint);
        }
    }

    /**
     * Called on every ACTION_UP the view receives, whatever the state or wherever the press began.
     */
    public interface OnReleaseListener {
        void onRelease();
    }

    /**
     * A press inside arcRect turns a normal state into its pressed form (0 to 1, 2 to 3), and
     * release turns it back; presses outside, or in state 4, leave mState unchanged. Returning
     * true claims the whole gesture so ACTION_UP arrives, and every event, including moves, posts
     * a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int uncheckedState = mState;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                if (arcRect.contains(x, y)) {
                    if (mState == 0) {
                        uncheckedState = 1;
                    } else if (mState == 2) {
                        uncheckedState = 3;
                    }
                }
                mState = uncheckedState;
                break;
            case MotionEvent.ACTION_UP:
                if (mState == 1) {
                    uncheckedState = 0;
                } else if (mState == 3) {
                    uncheckedState = 2;
                }
                mState = uncheckedState;
                if (actionListener != null) {
                    actionListener.onRelease();
                }
                break;
        }
        postInvalidate();
        return true;
    }

    private OnReleaseListener actionListener;

    /**
     * Any int is accepted; values outside 0 to 4 make onDraw skip the button image.
     */
    public void setmState(int mState) {
        this.mState = mState;
        this.postInvalidate();
    }

    /**
     * The thread is created only on first use; close clears it so a later call makes a new one.
     * negativeEnabled is set before notifying so that a thread waiting after a finished sweep can
     * leave its wait loop.
     */
    public void startAnimation() {
        if (animThread == null) {
            animThread = new ReverseAnimThread(this);
            animThread.start();
        }
        negativeEnabled = true;
        doNotify();
    }

    /**
     * The animation thread resumes only if negativeEnabled is true or it has been stopped;
     * otherwise it waits again.
     */
    public void doNotify() {
        synchronized (locker) {
            locker.notifyAll();
        }
    }

    /**
     * A positive addon sets the angle to addon plus one step instead of adding to it; zero or less
     * advances by angleStep. At 0.36 degrees per call, 1000 calls sweep a full circle.
     */
    public void advanceAngle(float addon) {
        if (addon > 0) {
            setNewAngle(addon + angleStep);
        } else {
            setNewAngle(newAngle + angleStep);
        }
    }

    private ReverseAnimThread animThread = null;

    /**
     * 负弧动画线程：逐步增加负弧角度，到达终点后复位并等待下一次通知
     */
    private static class ReverseAnimThread extends Thread {
        /**
         * Strong reference taken from viewRef when run starts and kept for the whole run.
         */
        private RoundProgressBar view;
        private boolean stopped = false;
        private WeakReference<RoundProgressBar> viewRef;
        public ReverseAnimThread(RoundProgressBar view) {
            stopped = false;
            viewRef = new WeakReference<>(view);
        }

        /**
         * Each pass runs under locker, moves the reverse angle one step and sleeps 10 ms while
         * still holding the lock, so doNotify and close wait for the current pass to end. The
         * first pass of a sweep reads the start and end angles; the step is one tenth of the
         * distance between them, since newAngle - (360 - end) equals end minus the start (360 -
         * newAngle) that startReverse set.
         */
        @Override
        public void run() {
            if (view == null) {
                view = viewRef.get();
            }
            float angle = 0;
            float step = 0;
            float endAngle = 0;
            while (!stopped) {
                synchronized(locker) {
                    try {
                        if(stopped) {
                            stopped = false;
                            break;
                        }
                        if(angle == 0) {
                            endAngle = view.getmReverseEndAngle();
                            angle = view.getmNegativeAngle();
                            // Example: with newAngle 90 and end 360, the start is 270 and the step
                            // is (90 - 0) / 10 = 9, so the arc grows 279, 288 ... 360 and reaches
                            // the end on the tenth pass, after about 100 ms.
                            step = (view.getNewAngle() - (endAngle == 360 ? 0 : 360 - endAngle)) / 10;
                        }
                        angle += step;
                        view.setmNegativeAngle(angle);
                        // At the end, the view is reset and the forward arc is set to what the end
                        // angle leaves (end 300 gives 60). The thread then waits until
                        // startAnimation re-enables the reverse arc or close stops it.
                        if (angle >= endAngle) {
                            view.negativeEnabled = false;
                            view.reset();
                            view.setNewAngle(endAngle == 360 ? 0 : 360 - endAngle);
                            try {
                                while (!stopped && !view.negativeEnabled) {
                                    locker.wait();
                                }
                            } finally {
                                // Cleared in finally so the next sweep re-reads its angles on its
                                // first pass, even when the wait is interrupted.
                                angle = 0;
                            }
                        } else if (angle < 0) {
                            // Below zero, the view resets the same way but the thread does not
                            // wait, so the next pass starts over from the view's current angles.
                            view.negativeEnabled =
                                    false;
                            view.reset();
                            view.setNewAngle(endAngle == 360 ? 0 : 360 - endAngle);
                            angle = 0;
                        }
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interruption is only logged; the loop keeps running until close sets
                        // stopped.
                        e.printStackTrace();
                    }
                }
            }
            stopped = false;
        }

        /**
         * Setting stopped and notifying under the lock ends the run loop, including a thread that
         * is waiting after a sweep.
         */
        public void close() {
            synchronized (locker) {
                stopped = true;
                viewRef.clear();
                locker.notifyAll();
            }
        }
    }

    /**
     * Degrees added per advanceAngle call; 0.36 is one thousandth of a full turn.
     */
    private float angleStep = 0.36f;

    /**
     * Starts the reverse arc where the forward arc ends, so the two together cover the whole
     * circle: newAngle 90 gives a 270 degree reverse sweep, which the thread then grows toward
     * endAngle.
     */
    public void startReverse(float endAngle) {
        negativeAngle = 360 - newAngle;
        reverseEndAngle = endAngle;
        startAnimation();
    }

    public void close() {
        if (animThread != null) {
            animThread.close();
            animThread = null;
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * Rejects negative values; zero is allowed.
     */
    public void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public float getProgress() {
        return unusedFloat1;
    }

    /**
     * Negative progress is ignored without error.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        this.unusedFloat1 = progress;
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    /**
     * Negative values are dropped without enabling the arc or redrawing, and values above 360 are
     * stored as 360. Every accepted call turns the reverse arc on; the animation thread makes such
     * a call on each pass.
     */
    public void setmNegativeAngle(float mNegativeAngle) {
        if (mNegativeAngle < 0) {
            return;
        } else if (mNegativeAngle > 360) {

            this.negativeAngle = 360;

        } else {
            this.negativeAngle = mNegativeAngle;
        }
        negativeEnabled = true;
        postInvalidate();
    }

    /**
     * Negative values are ignored. Values above 360 are stored as given, and getNewLocation clamps
     * them to 360 on the next draw.
     */
    public void setNewAngle(float newAngle) {
        if (newAngle < 0) {
            return;
        } else {
            if (negativeAngle > 360) {
                this.newAngle = 360;
                setNewAngle(0);
            } else {
                this.newAngle = newAngle;
            }
        }
        postInvalidate();
    }

    /** Whether the ring has begun its sweep (a count is on it). */
    public boolean isRunning() {
        return newAngle > 0;
    }

    /** Starts the ring's sweep from the given angle. */
    public void start(int angle) {
        setNewAngle(angle);
    }

    /**
     * Zeroes every angle and disables the reverse arc. The zero knob position is never drawn,
     * because onDraw recomputes it first; setNewAngle(0) posts the redraw.
     */
    public void reset() {
        reverseEndAngle = newAngle = negativeAngle = 0;
        knobY = knobX = 0;
        negativeEnabled = false;
        setNewAngle(0);
    }

    /**
     * Mirrors getNewLocation across the vertical axis: the angle runs counterclockwise from twelve
     * o'clock. Quadrant boundaries are set directly, and each quadrant uses the sine and cosine of
     * its angle. With radius 92, 30 degrees gives x = centreX - 46 and y = centreY - about 79.7,
     * up and to the left. Values outside 0 to 360 leave the knob where it was.
     */
    public void getNewLocationNegative() {
        if (negativeAngle == 0) {
            knobX = centreX;
            knobY = centreY - radius;
        } else if (negativeAngle == 90) {
            knobX = centreX - radius;
            knobY = centreY;
        } else if (negativeAngle == 180) {
            knobX = centreX;
            knobY = centreY + radius;
        } else if (negativeAngle == 270) {
            knobX = centreX + radius;
            knobY = centreY;
        } else if (negativeAngle == 360) {
            knobX = centreX;
            knobY = centreY - radius;
        } else if (negativeAngle > 0 && negativeAngle < 90) {
            knobX = centreX - radius * Math.sin((negativeAngle) * Math.PI / 180);
            knobY = centreY - radius * Math.cos((negativeAngle) * Math.PI / 180);
        } else if (negativeAngle > 90 && negativeAngle < 180) {
            float newAngleT = 180 - negativeAngle;
            knobX = centreX - radius * Math.sin((newAngleT) * Math.PI / 180);
            knobY = centreY + radius * Math.cos((newAngleT) * Math.PI / 180);
        } else if (negativeAngle > 180 && negativeAngle < 270) {
            float newAngleT = 270 - negativeAngle;
            knobX = centreX + radius * Math.cos((newAngleT) * Math.PI / 180);
            knobY = centreY + radius * Math.sin((newAngleT) * Math.PI / 180);
        } else if (negativeAngle > 270 && negativeAngle < 360) {
            float newAngleT = 360 - negativeAngle;
            knobX = centreX + radius * Math.sin((newAngleT) * Math.PI / 180);
            knobY = centreY - radius * Math.cos((newAngleT) * Math.PI / 180);
        }
    }

    /**
     * Screen y grows downward, so points above the centre subtract from centreY. Example: 135
     * degrees uses 180 - 135 = 45 and lands at centreX + r·sin45, centreY + r·cos45, which is
     * lower right.
     */
    public void getNewLocation() {
        if (newAngle == 0) {
            knobX = centreX;
            knobY = centreY - radius;
        } else if (newAngle == 90) {
            knobX = centreX + radius;
            knobY = centreY;
        } else if (newAngle == 180) {
            knobX = centreX;
            knobY = centreY + radius;
        } else if (newAngle == 270) {
            knobX = centreX - radius;
            knobY = centreY;
        } else if (newAngle == 360) {
            knobX = centreX;
            knobY = centreY - radius;
        } else if (newAngle > 360) {
            // Clamps an overlong sweep so the arc and knob stop at a full circle.
            newAngle = 360;
            knobX = centreX;
            knobY = centreY - radius;
        } else if (newAngle > 0 && newAngle < 90) {
            knobX = centreX + radius * Math.sin((newAngle) * Math.PI / 180);
            knobY = centreY - radius * Math.cos((newAngle) * Math.PI / 180);
        } else if (newAngle > 90 && newAngle < 180) {
            float newAngleT = 180 - newAngle;
            knobX = centreX + radius * Math.sin((newAngleT) * Math.PI / 180);
            knobY = centreY + radius * Math.cos((newAngleT) * Math.PI / 180);
        } else if (newAngle > 180 && newAngle < 270) {
            float newAngleT = 270 - newAngle;
            knobX = centreX - radius * Math.cos((newAngleT) * Math.PI / 180);
            knobY = centreY + radius * Math.sin((newAngleT) * Math.PI / 180);
        } else if (newAngle > 270 && newAngle < 360) {
            float newAngleT = 360 - newAngle;
            knobX = centreX - radius * Math.sin((newAngleT) * Math.PI / 180);
            knobY = centreY - radius * Math.cos((newAngleT) * Math.PI / 180);
        }
    }

    public float getmReverseEndAngle() {
        return reverseEndAngle;
    }

    public float getNewAngle() {
        return newAngle;
    }

    public float getmNegativeAngle() {
        return negativeAngle;
    }

    public String getTextPrice() {
        return textPrice;
    }



    /**
     * Forces a full forward arc without going through setNewAngle and marks one ring frame in the
     * default colour; the knob reset is overwritten when onDraw recomputes it at twelve o'clock.
     */
    public void setmIsDrawFinish(boolean drawFinish) {
        this.drawFinish = drawFinish;
        knobY = knobX = 0;
        newAngle = 360;
        postInvalidate();
    }

    /**
     * Measures the text with textPaint at its current size into the shared rect; the text must not
     * be null, since its length is read. onDraw uses the stored size to place the "+" and the
     * price.
     */
    public void setTextPrice(String text) {
        this.textPrice = text;
        textPaint.getTextBounds(text, 0, text.length(), rect);

        priceTextWidth = rect.width();
        priceTextHeight = rect.height();
        this.postInvalidate();
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * Only mPaint reads this field on each frame; the arc paints and radius keep the width set in
     * init.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getmState() {
        return mState;
    }

    public boolean isAuctionStarted() {
        return auctionStarted;
    }

    public void setmIsAuctionStart(boolean mIsAuctionStart) {
        this.auctionStarted = mIsAuctionStart;
        this.postInvalidate();
    }

    /**
     * Moves only what onDraw places from the centre (image, ring, knob and text); arcRect keeps
     * its init bounds, and no redraw is posted.
     */
    public void setmCentreX(float centreX) {
        this.centreX = centreX;
    }

    public void setmCentreY(float centerY) {
        this.centreY = centerY;
    }

    public void setmListener(OnReleaseListener mListener) {
        this.actionListener = mListener;
    }

    /**
     * The knob image's recycled state is the guard, so a second call does nothing. Once the images
     * are recycled, onDraw returns before drawing them.
     */
    public void releaseBitmap() {
        if (knobBitmap.isRecycled())
            return;
        knobBitmap.recycle();
        raiseBitmap.recycle();
        raisePressedBitmap.recycle();
        // 选中状态的图片未加载时可能为空
        if (raiseSelectedBitmap != null) {
            raiseSelectedBitmap.recycle();
        }
        if (raiseSelectedPressedBitmap != null) {
            raiseSelectedPressedBitmap.recycle();
        }
        raiseDisabledBitmap.recycle();
    }
}
