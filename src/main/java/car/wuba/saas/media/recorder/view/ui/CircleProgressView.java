/*
 * Draws a square ring that fills clockwise from the top while a recording timer runs, or a scaled
 * drawable otherwise. start turns maxTime and the TimerUnit into a tick budget and schedules a
 * java.util.Timer that fires every 100 ms on its own thread. Each firing posts a message to a
 * Handler built in the constructor, and only that handler advances tickCount and moves between
 * states. setState reports transitions to the CircleProgressStateChangeListener, which must be set
 * before start. onReset asks the next handled message to return to START, and onDestroy stops the
 * timer and drops queued messages.
 */
package car.wuba.saas.media.recorder.view.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import car.wuba.saas.media.recorder.interfaces.CircleProgressStateChangeListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 控制录制时间的圆形
 */

public class CircleProgressView extends View {

    private static final String TAG = "CircleProgressBar";

    private int mProgress = 0;

    private RectF mRectF;

    private Paint mPaint;

    /**
     * Ring thickness in pixels. onDraw insets the arc box by half of it so the stroke stays inside
     * the view.
     */
    private final int strokeWidth = 12;

    private int maxTime;

    private ProgressHandler handler;
    private Timer timer;
    /**
     * Goes back to 0 at the end of a run and on reset, which is what lets start begin again.
     */
    private int tickCount = 0;//每个tick 100毫秒
    private TimerTask timerTask;
    /**
     * Ticks in a full run: timerUnit.unit * maxTime. For example, maxTime 15 with SECOND gives 150
     * ticks, or 15 seconds.
     */
    private int totalTicks;

    private TimerUnit timerUnit = TimerUnit.SECOND;

    private int showDrawableRes = 0;
    private CircleProgressStateChangeListener stateChangeListener;
    private ViewState state = ViewState.START;
    private ViewState previousState = ViewState.START;
    private Context mContext;
    /**
     * Set by onReset and read from the timer thread and the handler. start clears it, so a reset
     * left from an idle view does not cancel the new run.
     */
    private boolean resetRequested = false;

    /**
     * This constructor also creates the handler that receives the timer's messages.
     */
    public CircleProgressView(Context context) {
        super(context);

        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
        // ProgressHandler uses the no-arg Handler constructor, so its messages run on the looper
        // of the thread that builds the view.
        handler = new ProgressHandler();
    }
    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
        handler = new ProgressHandler();
    }

    /**
     * Configures a view that is already in the activity's layout. findView must come first,
     * because every setter calls through the found view.
     */
    public static class Builder{
        private CircleProgressView view;
        private Activity mActivity;
        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder findView(@IdRes int id){
            view = mActivity.findViewById(id);
            return this;
        }
        public Builder setMaxTime2(int maxTime){
            view.setMaxTime(maxTime);
            return this;
        }

        public Builder setUnit2(TimerUnit unit){
            view.setUnit(unit);
            return this;
        }

        public Builder setShowDrawable2(@DrawableRes int res){
            view.setShowDrawable(res);
            return this;
        }

        public CircleProgressView build(){
            return view;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are cut to the smaller side so the ring and drawable stay square. A 300
        // by 200 view draws in 200 by 200 from the top-left corner.
        int y = getWidth();
        int x = getHeight();
        if(x != y){
            x = Math.min(x,y);
            y = x;
        }

        mPaint.setAntiAlias(true);  //设置画笔为抗锯齿
        mPaint.setColor(Color.rgb(0xe9, 0xe9, 0xe9)); //设置画笔颜色
        canvas.drawColor(0);  //透明背景
        mPaint.setStrokeWidth(strokeWidth + 0f); //线宽
        mPaint.setStyle(Paint.Style.STROKE);

        if(state == ViewState.LOADING) {
            // Insetting by half the stroke keeps the line in bounds: for a 200 px square the box
            // runs from 6 to 194. At tick 75 of 150 the sweep is 75/150*360 = 180 degrees.
            mRectF.left = strokeWidth/2; //左上角x
            mRectF.top = strokeWidth/2; //左上角y
            mRectF.right = x - strokeWidth/2; //右下角x
            mRectF.bottom = y - strokeWidth/2; //右下角y
            //绘制进度条（在 -90° 这个角度开始画，画 360° * 进度比 的圆弧）
            canvas.drawArc(mRectF, -90, (float) mProgress / totalTicks * 360, false, mPaint);

        }else if(showDrawableRes != 0){
            // Decoded and scaled on each draw. The matrix scales each axis on its own, so a
            // non-square image is stretched to fill the square.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), showDrawableRes);
            Matrix matrix = new Matrix();
            matrix.postScale((float)y / bitmap.getWidth(), (float)x / bitmap.getHeight());
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            canvas.drawBitmap(bitmap1,0,0,mPaint);
        }else{
            // With no drawable and not loading, state switches straight to LOADING without going
            // through setState, so the listener is not called, and the view redraws as a ring.
            state = ViewState.LOADING;
            invalidate();
        }
    }

    public void setShowDrawable(@DrawableRes int res) {
        this.showDrawableRes = res;
        this.invalidate();
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setUnit(TimerUnit unit){
        this.timerUnit = unit;
    }


    public void setProgress(int progress) {
        mProgress = progress;
        this.invalidate();
    }

    /**
     * Calls the listener without a null check, so one must be set before this or start is used.
     */
    public void setState(ViewState state) {
        this.state = state;
        stateChangeListener.onStateChange(state);
        this.invalidate();
    }

    public void setStateChangeListener(CircleProgressStateChangeListener stateChangeListener){
        this.stateChangeListener = stateChangeListener;
    }

    public void start(){
        // Recomputed on each call, so changes to maxTime or the unit apply to the next run.
        totalTicks = timerUnit.unit * maxTime;
        // tickCount is 0 before a run advances and after END or reset, so a call while a count is
        // advancing does nothing.
        if(tickCount == 0){
            resetRequested = false;
            setState(ViewState.LOADING);
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    if(CircleProgressView.this.resetRequested){
                        message.what = 2;
                        handler.sendMessage(message);
                    } else{
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            };
            // The first firing comes after 100 ms, then one every 100 ms, one tick each. The task
            // only sends messages and leaves all view changes to the handler's thread.
            timer.schedule(timerTask,100,100);
        }
    }

    public void onReset(){
        // Takes effect on the next handled message. If no timer is running, the flag waits until
        // start clears it.
        resetRequested = true;
    }

    public void onDestroy() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(handler != null){
            // Dropping queued messages stops an already posted tick from updating the view after
            // teardown.
            handler.removeCallbacksAndMessages(null);
        }

    }

    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checked before the message type, so a reset wins even over a tick that was sent
            // before onReset.
            if(resetRequested){
                CircleProgressView.this.setState(ViewState.START);
                tickCount = 0;
                mProgress = 0;
                timer.cancel();
                resetRequested = false;
                return;
            }

            switch (msg.what){
                case 1:
                    // Ticks 1 through totalTicks advance the arc. The next firing, tick 151 of a
                    // 150-tick run, draws the full circle, reports END and stops the timer.
                    if(tickCount < totalTicks){
                        tickCount++;
                        setProgress(tickCount);
                    } else {
                        setProgress(tickCount++);
                        CircleProgressView.this.setState(ViewState.END);
                        tickCount = 0;
                        // Counters return to zero so start can begin a fresh run.
                        mProgress = 0;
                        timer.cancel();
                    }
                    break;
                case 2:
                        CircleProgressView.this.setState(ViewState.START);
                        tickCount = 0;
                        mProgress = 0;
                        timer.cancel();
                        resetRequested = false;
                    break;
            }

        }
    }

    /**
     * The int codes 1 to 3 follow declaration order.
     */
    public enum ViewState{
        START(1),LOADING(2),END(3);
        int state;

        ViewState(int s) {
            state = s;
        }
    }

    public enum TimerUnit {
        /**
         * unit is ticks per unit of maxTime: 60 seconds give 600 for MINUTE, and 3600 seconds give
         * 36000 for HOUR.
         */
        SECOND(10),MINUTE(600),HOUR(36000);//秒就是10

        int unit;
        TimerUnit(int i){
            unit = i;
        }

    }
}
