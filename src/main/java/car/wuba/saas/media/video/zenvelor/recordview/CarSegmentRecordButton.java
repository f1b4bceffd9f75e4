/*
 * Draws a circular record button whose outer ring fills with recording progress and splits into
 * segments each time recording pauses. A SegmentCountDownTimer ticks roughly once per degree, and
 * each tick turns elapsed time into an angle in percent, redraws, and reports the position to the
 * SegmentRecordListener. Clicks move state between idle, recording and paused. A click while
 * recording closes a segment by storing its end angle in segmentAngles and its duration in
 * recordTimeList, and a click while paused resumes the timer for the next segment.
 * deleteLastSegment and cancelRecording unwind those two lists together with the timer.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.Logger;

import java.util.ArrayList;

public class CarSegmentRecordButton extends View implements View.OnClickListener{

    // 页面状态
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    /**
     * In paused state at least one boundary is stored and the timer is held, so onDraw shows the
     * closed segments but no live arc.
     */
    public static final int STATE_PAUSED = 5;
    private int state = STATE_IDLE;

    private int mWidth; // 按钮宽高
    private long totalTime = 60 * 1000; // 总时长
    private float percent = 0f;// 实时进度（角度，非实际值）
    private SegmentCountDownTimer segmentTimer;
    private TickListener tickListener;

    private Paint textPaint;
    private int textSize = 36;
    private float textWidth;
    private String mergeText = "合并";
    private Paint bgPaint;
    private Paint ringPaint;
    private Paint progressPaint;
    private Paint bitmapPaint;
    private int colorRed;
    private int colorGray;
    private int colorWhite;
    private RectF outerRect; // 外圆边框弧形矩形
    private RectF progressRect;
    private RectF fullRect; // 完整矩形（弧线矩形的最大边缘）
    private int strokeWidth; // 圆环宽度
    /**
     * Each bitmap is scaled to mWidth by loadBitmap, so all of them draw at the origin as
     * full-size layers.
     */
    private Bitmap idleBitmap, finishBitmap, finishPressBitmap, mergeBitmap, mergePressBitmap;
    private int lineGap;
    private Canvas canvas;
    private boolean pressed; // 按钮是否按下

    private SegmentRecordListener listener;
    private String mCateId;

    // 录制分段参数
    private int segmentCount = 0; // 分段录制个数
    private int recordedCount = 0; // 已录制个数
    /**
     * Cumulative end angle in degrees of each closed segment, ascending; drawing code and
     * deleteLastSegment treat the last entry as the current boundary.
     */
    private ArrayList<Float> segmentAngles = new ArrayList<>(); // 记录每一段的角度数据
    /**
     * Kept parallel to segmentAngles, and each entry is currentTime minus the sum of the earlier
     * entries, so the sum equals the elapsed time at the last pause.
     */
    private ArrayList<Long> recordTimeList = new ArrayList<>(); // 记录每一段录制时长
    private long videoMinPreTime = 5 * 1000; // 每段最短录制时长（毫秒）
    private long currentTime = 0l; // 当前录制时长（毫秒）

    public void setVideoMinPreTime(long videoMinPreTime){
        this.videoMinPreTime = videoMinPreTime;
    }
    /**
     * 录制的总时间，可以根据这个属性来控制
     * @param totalTime 总的时长 毫秒
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        if (segmentTimer != null) {
            // The old timer is stopped so it no longer drives tickListener after being replaced.
            segmentTimer.stop();
        }
        // The tick interval is totalTime/360 in integer milliseconds, so each tick moves the ring
        // about one degree; 60000 ms gives 166 ms ticks.
        segmentTimer = new SegmentCountDownTimer(totalTime, totalTime / 360);
        segmentTimer.setTickListener(tickListener);
    }

    public CarSegmentRecordButton(Context context) {
        this(context, null);
    }

    public CarSegmentRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSegmentRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // mWidth must be set before loadBitmap runs and before the rects are built, since both
        // scale to it.
        mWidth = dip2px(getContext(), 100);
        bgPaint = new Paint();
        progressPaint = new Paint();
        ringPaint = new Paint();
        bitmapPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(mergeText);
        colorRed = Color.parseColor("#FF552E");
        idleBitmap = loadBitmap(R.drawable.car_publish_vedio_record_idle);
        finishBitmap = loadBitmap(R.drawable.medialib_recorder_finish);
        finishPressBitmap = loadBitmap(R.drawable.video_record_finish_press_icon);
        mergeBitmap = loadBitmap(R.drawable.video_record_merge);
        mergePressBitmap = loadBitmap(R.drawable.video_record_merge_unpress);
        colorGray = Color.parseColor("#999999");
        colorWhite = Color.parseColor("#FFFFFF");
        lineGap = 10; // 分割线尺寸
        strokeWidth = dip2px(getContext(), 8);
        // The ring rects are inset by half the stroke width so the stroked arc stays inside the
        // mWidth square; with an 8 dp stroke the arc centre lies 4 dp in from each edge.
        outerRect = new RectF(strokeWidth / 2, strokeWidth / 2 , mWidth - strokeWidth / 2, mWidth - strokeWidth / 2);
        progressRect = new RectF(strokeWidth / 2, strokeWidth / 2 , mWidth - strokeWidth / 2, mWidth - strokeWidth / 2);
        fullRect = new RectF(0, 0, mWidth, mWidth);
        setOnClickListener(this);

        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#22dcdcdc")); // 进度条背景色；如果完全透明，bitmap抗锯齿效果不太好
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE); // 进度条
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#22dcdcdc")); // 圆环背景色

        // Starts with the default 60 s total; setTotalTime replaces this timer and re-attaches the
        // same tickListener.
        segmentTimer = new SegmentCountDownTimer(totalTime, totalTime / 360);
        tickListener = new TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.e(">>>>" + millisUntilFinished );
                updateProgress(millisUntilFinished);
                long currentPos = totalTime - millisUntilFinished;
                // listener is called here without a null check, so it has to be set before the
                // timer starts ticking.
                listener.onProgress(currentPos);
            }

            @Override
            public void onFinish() {

            }
        };
        segmentTimer.setTickListener(tickListener);
    }

    public void setSegmentRecordListener(SegmentRecordListener listener) {
        this.listener = listener;
    }

    public interface SegmentRecordListener {

        /**
         * 进度更新
         * @param currentPos 当前录制位置
         */
        public void onProgress(long currentPos);

        /**
         * 开始一段录制
         * @param segmentIndex 分段序号
         */
        public boolean onSegmentStart(int segmentIndex);

        /**
         * Called when a segment closes, with that segment's index and the total elapsed
         * milliseconds at that moment.
         */
        public void onSegmentRecorded(int segmentIndex, long currentPos);

    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    private Bitmap loadBitmap(int resId) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), resId);
        Matrix m = new Matrix();
        // Both axes use the width ratio, so the bitmap becomes mWidth wide and keeps its aspect
        // ratio.
        m.postScale(((float) mWidth) / b.getWidth(), ((float) mWidth) / b.getWidth());
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always an mWidth square, whatever size the parent offers.
        setMeasuredDimension(mWidth, mWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // The idle bitmap is drawn first in every state as the background, and the ring for the
        // current state is drawn over it.
        drawIdle();
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_RECORDING:
                drawRecording(percent);
                break;
            case STATE_PAUSED:
                drawProgressRing();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the pressed flag is tracked here; the event still goes to super, so click handling
        // runs as usual.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void drawIdle() {
        canvas.drawBitmap(idleBitmap, 0, 0, bitmapPaint);
    }

    private void drawFinish() {
        if (pressed) {
            canvas.drawBitmap(finishPressBitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(finishBitmap, 0, 0, bitmapPaint);
        }
    }

    private void drawProgressRing() {
        // Rotating by -90 puts angle 0 at the top, so arcs grow clockwise from twelve o'clock.
        canvas.rotate(-90, mWidth / 2, mWidth / 2);
        canvas.drawArc(outerRect, 0, 360, false, ringPaint);
        drawSegments();
    }

    private void drawSegments() {
        // Each arc spans from the previous boundary to the current one; for angles [90, 180] this
        // draws 0 to 90, then a sweep of 90 starting at 90.
        for (int i = 0; i < segmentAngles.size(); i++) {
            if (i == 0) {
                canvas.drawArc(progressRect, 0, segmentAngles.get(0), false, progressPaint);
            } else {
                canvas.drawArc(progressRect, segmentAngles.get(i - 1), segmentAngles.get(i) - segmentAngles.get(i - 1), false, progressPaint);
            }
            // The extra 1 degree of rotation after each arc shifts all later arcs, leaving a
            // visible gap between segments.
            canvas.rotate(1, mWidth / 2, mWidth / 2);
        }
    }

    private void drawMerge() {
        if (pressed) {
            canvas.drawBitmap(mergePressBitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(mergeBitmap, 0, 0, bitmapPaint);
        }
    }

    private void drawRecording(float percent) {
        canvas.rotate(-90, mWidth / 2, mWidth / 2);
        Log.e(">>>>>size", "" + segmentAngles.size());
        // 绘制已分段落
        float lastAngle = 0, temp = 0;
        // For angles [90, 180], recordedCount 2 and percent 200: arc 0 sweeps 90 from 0, and
        // lastAngle becomes 91; arc 1 sweeps 180-90 from 91, and lastAngle becomes 182; the live
        // arc then sweeps 200-180-1 = 19 from 182. Each added degree matches the gap drawn after
        // every segment.
        for (int i = 0; i < segmentAngles.size(); i++)
        {
            temp = segmentAngles.get(i);
            float start = temp - getSegmentAngle(i);
            canvas.drawArc(outerRect, lastAngle, start, false, progressPaint);
            lastAngle = temp + (i + 1 ) * 1.0f;
        }
        Log.e(">>>>>start", lastAngle +"");
        Log.e(">>>>>end", temp +"");
        Log.e(">>>>>percent", percent + "");
        // 绘制当前进度
        canvas.drawArc(outerRect, lastAngle, percent - temp - (recordedCount - 1) * 1.0f, false, progressPaint);
    }

    /**
     * 获取分段对应的角度
     * @param segmentIndex 分段序号
     */
    public float getSegmentAngle(int segmentIndex) {
        // Returns the end angle of the previous segment, or 0 for the first segment or when fewer
        // than two boundaries are stored.
        return segmentIndex != 0 && segmentAngles.size() > 1 ? segmentAngles.get(segmentIndex - 1) : 0;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set.
        if (listener == null) return;

        // An idle click only notifies the listener; the timer starts later through startRecording.
        if (state == STATE_IDLE) {
            // 开始录制
            listener.onSegmentStart(recordedCount);
        }
        else if (state == STATE_PAUSED) {
            setState(STATE_RECORDING);
            // The counter is incremented before onSegmentStart, so the listener receives the new
            // segment's index.
            recordedCount ++; // 进入下一段录制
            segmentTimer.resume();
            listener.onSegmentStart(recordedCount);// 开始下一段录制
        }
        else if (state == STATE_RECORDING) {
            // 暂停录制，添加一个分段
            addSegment();
        }
    }

    public void setCateId(String cateId){
        this.mCateId = cateId;
    }
    // 添加一个分段到录制序列(暂停)
    private void addSegment() {
        // 检测当前录制时间是否大于最小分段时长
        double segmentPercent;
        // segmentPercent is the number of degrees recorded since the last stored boundary, or
        // since 0 for the first segment.
        if (segmentAngles.size() >= 1)
            segmentPercent = percent - segmentAngles.get(segmentAngles.size() - 1);
        else
            segmentPercent = percent;

        // Threshold is in degrees scaled to totalTime: with a 60-second ring the default 5000 ms
        // gives 5/60*360 = 30 degrees.
        if (segmentPercent < ((double) videoMinPreTime) / ((double) totalTime) * 360)  {
            Toast toast = Toast.makeText(getContext(), "每段要拍够"+videoMinPreTime/1000+"秒哦，再拍一会吧",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();


            return ;
        }

        // 计算时间
        long timerVal = 0l;
        // Example: currentTime 12000 with recordTimeList [5000] stores 7000 ms for this segment.
        for (Long segTime : recordTimeList) {
            timerVal += segTime;
        }
        timerVal = currentTime - timerVal;
        recordTimeList.add(timerVal);
        segmentAngles.add(percent);
        setState(STATE_PAUSED);
        listener.onSegmentRecorded(recordedCount, currentTime);
        // The timer is paused after the listener call, so any tick already in flight can still
        // move percent before the pause.
        segmentTimer.pause();

    }

    public void startRecording() {
        setState(STATE_RECORDING);
        // Expects setSegmentRecordListener to have been called first, because the first tick calls
        // listener.onProgress.
        segmentTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (segmentTimer != null) {
            segmentTimer.stop();
        }
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    /**
     * Returns recordedCount, the zero-based index of the latest segment, so three recorded
     * segments give 2; the stored angles and durations are kept.
     */
    public int finishRecording() {
        if (segmentTimer != null) {
            segmentTimer.stop();
        }
        setState(STATE_IDLE);
        return recordedCount;
    }

    /**
     * Resets only the counter and the state; segmentAngles, recordTimeList, percent and the timer
     * keep their values.
     */
    public void reset() {
        recordedCount = 0;
        setState(STATE_IDLE);
    }

    public void deleteLastSegment() {
        // At index 0, deleting the only segment clears everything and returns to idle; the timer
        // is stopped further down.
        if (recordedCount == 0) {
            recordedCount = 0;
            percent = 0f;
            segmentAngles.clear();
            recordTimeList.clear();
            setState(STATE_IDLE);
        }
        else {
            segmentAngles.remove(segmentAngles.size() - 1);
            // The ring and percent fall back to the end angle of the new last segment.
            percent = segmentAngles.get(segmentAngles.size() - 1);

            setState(STATE_PAUSED);
        }

        // 处理定时器
        if (recordedCount > 0) {
            // The deleted segment's duration is added back to the timer and also removed from
            // recordTimeList; with 40000 ms remaining and a 7000 ms segment, the timer resumes
            // from 47000 ms.
            segmentTimer.setRemainingTime(segmentTimer.getRemainingTime() + recordTimeList.remove(recordTimeList.size() - 1));
        }
        else {
            segmentTimer.stop();
        }
        // The decrement is clamped so that deleting at index 0 leaves the counter at 0, not -1.
        recordedCount--;
        recordedCount = recordedCount == -1 ? 0 : recordedCount;
    }

    private void updateProgress(long millisUntilFinished) {
        // percent is the elapsed share of totalTime in degrees: with 60000 total and 45000
        // remaining it is 15000/60000*360 = 90.
        percent = (float) (((double) (totalTime - millisUntilFinished)) / (((double) totalTime) * 1.0)) * 360f;
        currentTime = totalTime - millisUntilFinished;
        // Setting the state on every tick also triggers invalidate, which redraws the ring.
        setState(STATE_RECORDING);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    public ArrayList<Long> getRecordTimeList() {
        // Returns the live list, so changes made by the caller affect the durations used by
        // deleteLastSegment.
        return recordTimeList;
    }

    public void handleAction(int action){
        switch (action){
            // Action 1 closes the current segment as addSegment does, but skips the minimum-length
            // check, then deletes it at once. This returns the segment's time to the timer; any
            // other action value is ignored.
            case 1://pause
                //处理数据
                long timerVal = 0l;
                for (Long segTime : recordTimeList) {
                    timerVal += segTime;
                }
                timerVal = currentTime - timerVal;
                recordTimeList.add(timerVal);
                segmentAngles.add(percent);
                setState(STATE_PAUSED);
                listener.onSegmentRecorded(recordedCount, currentTime);
                segmentTimer.pause();

                // When recordedCount is 0, this delete clears every segment, stops the timer and
                // leaves the button idle.
                deleteLastSegment();
                break;
        }
    }

    /**
     * 直接取消录制
     */
    public void cancelRecording() {
        // Unlike deleteLastSegment, this drops all segments at once and stops the timer without
        // returning any time to it.
        segmentTimer.stop();
        recordedCount = 0;
        percent = 0f;
        segmentAngles.clear();
        recordTimeList.clear();
        setState(STATE_IDLE);
    }
}
