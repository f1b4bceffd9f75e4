/*
 * Draws a slider from centered text, a progress fill from the left edge to progress, and a
 * thumbSize-wide thumb starting at progress, painted in that order. A drag starts only in the
 * leftmost thumbSize pixels. After that, touch x minus the down offset becomes the clamped
 * progress, and each distinct position is stored as a TrackPoint with the milliseconds since touch
 * down. The listener hears start, progress and stop events, while setSuccess and reset set the
 * view states that drawableStateChanged passes on to both drawables.
 */
package com.dortefen.xxzl.vcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.xxzl.vcode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 滑动按钮
 */
public class SlideButton extends View {

    private OnSlideBarChangeListener listener;

    private Drawable progressDrawable;
    private Drawable thumbDrawable;

    private String text = "";
    private int progress = 0;
    private int thumbSize = 96;
    private int textSize = 12;
    private int textColor = Color.BLACK;
    private TextPaint textPaint = new TextPaint();
    /**
     * X of the touch down relative to the view's left edge; subtracting it keeps the thumb under
     * the finger instead of jumping its left edge to the finger.
     */
    private int downOffset = 0;
    private boolean tracking;
    /**
     * Not cleared on a new touch down, only by reset, so points from several gestures pile up
     * until then.
     */
    private ArrayList<TrackPoint> track = new ArrayList<TrackPoint>();
    private int displayMode = 1;

    /**
     * Private copy of the last recorded event, used to skip points whose integer coordinates
     * repeat; it is recycled after each gesture ends.
     */
    private MotionEvent lastEvent;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, R.style.SlideButtonStyle);
    }

    public interface OnSlideBarChangeListener {

        void onProgressChanged(SlideButton slideBar, int progress, boolean fromUser);

        void onStartTracking(SlideButton slideBar);

        void onStopTracking(SlideButton slideBar);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes missing from XML fall back to R.style.SlideButtonStyle; the text size
        // defaults to 30 px when neither sets it.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideButton, defStyleAttr, defStyleRes);
        setProgressDrawable(a.getDrawable(R.styleable.SlideButton_android_progressDrawable));
        setThumb(a.getDrawable(R.styleable.SlideButton_android_thumb));
        setTextSize(a.getDimensionPixelSize(R.styleable.SlideButton_android_textSize, 30));
        setTextColor(a.getColor(R.styleable.SlideButton_android_textColor, Color.BLACK));
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the view's current state set (pressed, enabled, selected and others) to both
        // drawables, so setSuccess and reset change how the bar looks.
        progressDrawable.setState(getDrawableState());
        thumbDrawable.setState(getDrawableState());
        invalidate();
    }

    public List<TrackPoint> getTrack() {
        // Read-only view backed by the live list, so later touches and reset show through it.
        return Collections.unmodifiableList(track);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    private void drawText(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // FontMetricsInt.top is negative, so this centers the glyph box vertically; e.g. height
        // 100, top -28 and bottom 7 give (100 - 7 + 28) / 2 = 60.
        int baseline = (this.getHeight() + 0 - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        canvas.drawText(text, this.getWidth() / 2, baseline, textPaint);
    }

    private void drawProgress(Canvas canvas) {
        if (progress > 0) {
            progressDrawable.setBounds(0, 0, progress, getHeight());
            progressDrawable.draw(canvas);
        }
    }

    private void drawThumb(Canvas canvas) {
        thumbDrawable.setBounds(progress, 0, progress + thumbSize, getHeight());
        thumbDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here declines the gesture, so the later MOVE and UP events go
                // elsewhere.
                return onTouchDown(event);
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    onTouchMove(event);
                    stopTracking();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    onTouchMove(event);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // On cancel the point is recorded, but progress is not moved.
                    addTrackPoint(event);
                    stopTracking();
                }
                break;
            default:
                return true;
        }
        // Dropping the last event after UP or CANCEL means the first point of the next gesture is
        // always recorded.
        recycleLastEvent();
        invalidate();
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        // Compared against the view's left edge, not the thumb's current position: only touches in
        // the first thumbSize pixels start a drag.
        if (event.getX() > thumbSize) {
            return false;
        }
        setPressed(true);
        downOffset = (int) event.getX();
        startTracking();
        addTrackPoint(event);
        getParent().requestDisallowInterceptTouchEvent(true);//请求当前ScrollView等不拦截触摸事件
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        // Example: down at x 40 and a move to x 300 give progress 260.
        updateProgress(Math.round(event.getX()) - downOffset, true);
        addTrackPoint(event);
        invalidate();
    }

    // 记录滑动轨迹
    private void addTrackPoint(MotionEvent event) {
        // Points whose integer x and y match the previous recorded point are skipped. The copy
        // from MotionEvent.obtain is kept because the framework may reuse the incoming event
        // object.
        if (lastEvent == null || (int) event.getX() != (int) lastEvent.getX() || (int) event.getY() != (int) lastEvent.getY()) {
            track.add(new TrackPoint((int) event.getX(), event.getY(), event.getEventTime() - event.getDownTime()));
            recycleLastEvent();
            lastEvent = MotionEvent.obtain(event);
        }
    }

    private void recycleLastEvent() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
    }

    void stopTracking() {
        tracking = false;
        if (listener != null) {
            listener.onStopTracking(this);
        }
    }

    void startTracking() {
        tracking = true;
        if (listener != null) {
            listener.onStartTracking(this);
        }
    }

    public void setOnSlideBarChangeListener(OnSlideBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置滑块进度
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
        invalidate();
    }

    /**
     * 重置滑块
     */
    public void reset() {
        setEnabled(true);
        setSelected(false);
        updateProgress(0, false);
        track.clear();
        invalidate();
    }

    public void setProgressDrawable(Drawable drawable) {
        if (progressDrawable != null && drawable != progressDrawable) {
            // The old drawable is detached so its invalidations no longer reach this view; the new
            // one gets this view as its callback and the current state.
            progressDrawable.setCallback(null);
        }
        if (drawable != null) {
            drawable.setCallback(this);
        }
        this.progressDrawable = drawable;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
        this.invalidate(0, 0, progress, getHeight());
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setThumb(Drawable drawable) {
        if (thumbDrawable != null && drawable != thumbDrawable) {
            thumbDrawable.setCallback(null);
        }
        if (drawable != null) {
            drawable.setCallback(this);
        }
        this.thumbDrawable = drawable;
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
        this.invalidate(progress, 0, thumbSize, getHeight());
    }

    public void setTextSize(int size) {
        this.textSize = size;
        invalidate();
    }

    public void setThumbSize(int size) {
        this.thumbSize = size;
        invalidate();
    }

    private void updateProgress(int progress, boolean fromUser) {
        // Clamps to [0, width - thumbSize] so the thumb stays inside the view; with width 600 and
        // thumbSize 96, 660 becomes 504 and -30 becomes 0. The listener sees the clamped value.
        final int availableWidth = getWidth() - thumbSize;
        this.progress = progress;
        this.progress = Math.min(this.progress, availableWidth);
        this.progress = Math.max(0, this.progress);
        if (listener != null) {
            listener.onProgressChanged(this, this.progress, fromUser);
        }
    }

    public void setSuccess(boolean success) {
        setPressed(false);
        // Success disables the bar, which also blocks touches; failure marks it selected while it
        // stays enabled.
        if (success) {
            setEnabled(false);
        } else {
            setSelected(true);
        }
        invalidate();
    }

    /**
     * One recorded touch sample: integer x, y rounded from the float coordinate, and milliseconds
     * since touch down.
     */
    public static class TrackPoint {
        private int x;
        private int y;
        private long time;  // 按下的毫秒数

        public TrackPoint(int x, float y, long time) {
            this.x = x;
            this.y = Math.round(y);
            this.time = time;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public long getTime() {
            return time;
        }
    }
}
