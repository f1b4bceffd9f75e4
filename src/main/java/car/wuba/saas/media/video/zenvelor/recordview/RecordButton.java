/*
 * Draws a circular record button and turns touches into click, record-start, progress and
 * record-end callbacks. A press posts a LongPressTask after touchDelay. If the finger is still
 * down when it runs, a 200 ms animation resizes the two circles, then a progress animator sweeps
 * an arc through 360 degrees over recordTime while reporting elapsed seconds. Releasing sets the
 * shared touchFinished flag, which the begin and progress animators check on every frame to cancel
 * themselves. Cancelling the progress animator also ends it, which reports the result through
 * onRecordEnd and plays the restoring animation, while a release before touchDelay is reported as
 * a click instead.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.DateUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.dortefen.wblog.WLog;

public class RecordButton extends View implements View.OnTouchListener {

    public static final int NORMAL = 0;
    public static final int RECORDING = 1;

    private static final long DEFAULT_TOUCH_DELAY_MS = 200;
    private static final long DEFAULT_MIN_RECORD_OFFSET_MS = 200;
    private static final long DEFAULT_RECORD_TIME_MS = 15 * 1000;
    private static final long DEFAULT_TOUCH_DELAY_SHORT_MS = 900;

    /**
     * Circle proportions: the large circle rests at 0.88 of half the view, the small one at 0.71
     * of that, and during recording the small one shrinks to 0.59 of its rest size.
     */
    private static final float OUTER_RADIUS_SCALE = 0.71f;
    private static final float INNER_RADIUS_SCALE = 0.88f;
    private static final float PRESS_RADIUS_SCALE = 0.59f;
    /**
     * touch时间，小于此事件不响应长按事件
     */
    private long touchDelay = DEFAULT_TOUCH_DELAY_MS;
    /**
     * 录制时间
     */
    private long recordTime = DEFAULT_RECORD_TIME_MS;
    /**
     * 录制大于minTime,否则为无效录制。
     */
    private long minRecordTime = DEFAULT_TOUCH_DELAY_SHORT_MS;
    /**
     * Wall-clock time of the latest ACTION_DOWN; both click detection and the short-recording
     * check measure from it, so the touch delay and the begin animation count toward the elapsed
     * time.
     */
    private long pressStartTime;
    /**
     * 状态touch 结束标志位
     */
    private volatile boolean touchFinished = false;
    /**
     * Side of the square the view measures itself to; every radius and the arc rectangle derive
     * from it.
     */
    private int viewSize = 0;
    private int centerX;
    private int centerY;
    /**
     * innerRadius is the larger circle, drawn with outerPaint, and outerRadius the smaller one,
     * drawn with innerPaint; the animators overwrite both fields directly.
     */
    private int innerRadius;
    private int outerRadius;
    private float mStrokeWidth = 15f;
    /**
     * Arc length in degrees from 0 to 360, written by the progress animator and reset to 0 by
     * resetLayout.
     */
    private float sweepAngle = 0;

    private Paint innerPaint;
    private Paint outerPaint;
    private Paint progressPaint;
    private RectF mRectF;
    private RecordButtonListener recordButtonListener;
    /**
     * Created on the thread that constructs the view, so the long-press task runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    private LongPressTask longPressTask;

    private final String TAG = getClass().getSimpleName();

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        recordTime = DEFAULT_RECORD_TIME_MS;
        // The 900 ms delay replaces the field initializer, and minRecordTime becomes 900 + 900 +
        // 200 = 2000 ms counted from the press. A recording therefore has to run about 900 ms past
        // the delay and the 200 ms begin animation to count as valid.
        touchDelay = DEFAULT_TOUCH_DELAY_SHORT_MS;
        minRecordTime = touchDelay + DEFAULT_TOUCH_DELAY_SHORT_MS+DEFAULT_MIN_RECORD_OFFSET_MS;

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(getResources().getColor(R.color.medialib_innercircle));

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(getResources().getColor(R.color.medialib_externalcircle));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(mStrokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.medialib_progress));

        setBackgroundResource(R.color.medialib_circle_background);
        setOnTouchListener(this);
    }

    private void resetLayout() {
        // Example with viewSize 200: innerRadius = 100 * 0.88 = 88 and outerRadius = (int) (88 *
        // 0.71) = 62. The arc rectangle is inset by half the 15 px stroke (7.5 to 192.5) so the
        // stroke stays inside the view.
        innerRadius = (int) ((viewSize / 2) * INNER_RADIUS_SCALE);
        outerRadius = (int) (innerRadius * OUTER_RADIUS_SCALE);
        sweepAngle = 0;
        mRectF = new RectF(mStrokeWidth / 2, mStrokeWidth / 2, viewSize - mStrokeWidth / 2, viewSize - mStrokeWidth / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller spec size keeps the view square; every measure recomputes the layout, which
        // also clears sweepAngle.
        viewSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        centerX = viewSize / 2;
        centerY = viewSize / 2;
        resetLayout();
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The larger circle is painted first so the smaller one sits on top; the arc starts at -90
        // degrees (12 o'clock) and grows clockwise.
        canvas.drawCircle(centerX, centerY, innerRadius, outerPaint);
        canvas.drawCircle(centerX, centerY, outerRadius, innerPaint);
        canvas.drawArc(mRectF, -90f, sweepAngle, false, progressPaint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a listener the event is not consumed, so the button ignores touches entirely.
        if (recordButtonListener == null) {
            return false;
        }
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp();
                break;
            case MotionEvent.ACTION_DOWN:
                onActionDown();
                break;
            default:break;
        }

        // Consuming ACTION_DOWN is what lets the view receive the later ACTION_UP or
        // ACTION_CANCEL.
        return true;
    }

    private void onActionDown() {
        WLog.d(TAG,"onActionDown"+DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        if ( recordButtonListener == null) {
            return;
        }
        // A task still pending from an earlier press is dropped, so each touch can start only one
        // long press.
        if(longPressTask != null){
            mHandler.removeCallbacks(longPressTask);
        }
        pressStartTime = System.currentTimeMillis();
        touchFinished = false;
        longPressTask = new LongPressTask();
        mHandler.postDelayed(longPressTask, touchDelay);
    }

    /**
     * 处理UP事件
     */
    private void onActionUp(){
        // Setting the flag makes a running begin or progress animator cancel itself on its next
        // frame, and the cancelled progress animator then ends, which reaches onRecordEnd. A
        // release after touchDelay but before the begin animation finishes produces neither a
        // click nor any record callback.
        touchFinished = true;
        clearAnimation();
        // Example with the 900 ms delay: a release after 500 ms reports a click, and the pending
        // LongPressTask later does nothing because touchFinished is already set. The listener is
        // non-null here because onTouch returns early otherwise.
        if(System.currentTimeMillis()-pressStartTime<touchDelay){
            recordButtonListener.onClick();
        }
    }

    private void onRecordEnd() {
        WLog.d(TAG,"onActionEndAction"+DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        // Elapsed time includes the touch delay and begin animation: for example, 900 + 200 + 500
        // = 1600 ms is under the default 2000 ms and reports 1, while a full 15 s recording
        // reports 0.
        long offset = System.currentTimeMillis() - pressStartTime;

        // Reached both on release and when the sweep completes after recordTime; setting the flag
        // here keeps the end animators from cancelling themselves.
        touchFinished = true;
        startEndCircleAnimation();
        if (offset < minRecordTime) {
            recordButtonListener.onRecordEnd(1);
        } else {
            recordButtonListener.onRecordEnd(0);
        }

    }

    private void startBeginCircleAnimation() {
        WLog.d(TAG,"startBeginCircleAnimation"+DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        resetLayout();
        // With the 88/62 example, the small circle shrinks from 62 to 36 and the large one grows
        // from 88 to 100, filling the view, over 200 ms.
        ValueAnimator outerAnimator = ValueAnimator.ofInt(outerRadius, (int) (outerRadius * PRESS_RADIUS_SCALE));

        outerAnimator.setInterpolator(new LinearInterpolator());
        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only this listener invalidates, and the large circle's new radius is drawn on
                // the same frames.
                outerRadius = (int) animation.getAnimatedValue();
                if(touchFinished){
                    animation.cancel();
                }
                postInvalidate();
            }
        });
        ValueAnimator innerAnimator = ValueAnimator.ofInt(innerRadius, (int) (innerRadius / INNER_RADIUS_SCALE));
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (int) animation.getAnimatedValue();
                if(touchFinished){
                    animation.cancel();
                }
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outerAnimator, innerAnimator);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the finger was lifted during the animation, recording never starts and
                // onRecordStart is not sent.
                if (touchFinished){
                    return;
                }
                startProgressAnimation();
                if (recordButtonListener != null) {
                    recordButtonListener.onRecordStart();
                }

            }
        });
    }

    private void startProgressAnimation() {
        WLog.d(TAG,"startProgressAnimation"+DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 360f);
        valueAnimator.setDuration(recordTime);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After a release the arc is cleared to 0 before the animator cancels itself.
                sweepAngle = touchFinished ? 0 : (float) animation.getAnimatedValue();
                if(recordButtonListener != null && !touchFinished){
                    // Converts the angle into elapsed seconds: 180 degrees of a 15000 ms
                    // recordTime gives 180 * 15000 / 360 / 1000 = 7.5, and the trailing * 100 /
                    // 100f leaves that value unchanged.
                    recordButtonListener.onProgress(sweepAngle*recordTime/360/1000*100/100.f);
                }
                postInvalidate();
                if(touchFinished){
                    animation.cancel();
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs both when the sweep completes and when the update listener cancels the
                // animator, since cancelling also ends it.
                onRecordEnd();
            }
        });
        valueAnimator.start();
    }

    private void startEndCircleAnimation() {
        WLog.d(TAG,"startEndCircleAnimation"+DateUtil.getFormatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        resetLayout();
        // Grows the small circle back from 0.88 of its rest radius (54 to 62 in the example) and
        // shrinks the large one from full size back to rest (100 to 88).
        ValueAnimator outerAnimator = ValueAnimator.ofInt((int) (outerRadius * INNER_RADIUS_SCALE), outerRadius);
        outerAnimator.setInterpolator(new LinearInterpolator());
        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius = (int) animation.getAnimatedValue();
                // A new press clears the flag, so this animation stops instead of competing with
                // the new begin animation.
                if (!touchFinished){
                    animation.cancel();
                }
                postInvalidate();
            }
        });
        ValueAnimator innerAnimator = ValueAnimator.ofInt((int) (innerRadius / INNER_RADIUS_SCALE), innerRadius);
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (int) animation.getAnimatedValue();
                if (!touchFinished){
                    animation.cancel();
                }
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outerAnimator, innerAnimator);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Draws the final radii, since the large circle's update listener never
                // invalidates.
                postInvalidate();
            }
        });
    }

    public void setRecordButtonListener(RecordButtonListener recordButtonListener) {
        this.recordButtonListener = recordButtonListener;
    }

    /**
     * 长按计时
     */
    private class LongPressTask implements Runnable{
        @Override
        public void run() {
            // Skipped when the finger was lifted before the delay elapsed.
            if(!touchFinished){
                startBeginCircleAnimation();
            }
        }
    }

    /**
     * Also sets the click threshold, but minRecordTime is not recomputed, so call this before
     * setMinRecordTime.
     */
    public void setTouchDelay(long touchDelay) {
        this.touchDelay = touchDelay;
    }

    /**
     * Duration of the full 360 degree sweep in ms; it also scales the seconds passed to
     * onProgress.
     */
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * 设置按钮录制有效时间
     *
     * @param minRecordOffset 有效录制时间偏移量
     */
    public void setMinRecordTime(long minRecordOffset) {
        // Reads touchDelay at call time: an offset of 1000 with the 900 ms delay gives 2100 ms,
        // counted from the press.
        this.minRecordTime =  minRecordOffset + touchDelay + DEFAULT_MIN_RECORD_OFFSET_MS;
    }

    /**
     * onRecordStart follows the begin animation, onProgress fires on each progress frame while
     * pressed, onRecordEnd fires whenever the progress animator ends, and onClick fires on a
     * release before touchDelay.
     */
    public interface RecordButtonListener {

        /**
         * 开始录制
         */
        void onRecordStart();

        /**
         * 录制结束
         * @param hasRecord 1 表示录制时间小于最小录制时间，0 表示有效录制
         */
        void onRecordEnd(int hasRecord);

        /**
         * 点击事件
         */
        void onClick();

        /**
         * 录制进度
         * @param progress 已录制时长（秒）
         */
        void onProgress(float progress);
    }
}
