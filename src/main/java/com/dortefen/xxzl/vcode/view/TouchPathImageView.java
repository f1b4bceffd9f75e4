/*
 * Lets the user draw a freehand trace over a 16:9 image. Each touch point whose integer position
 * changed extends a smoothed green path. It is also stored as a TrackPoint in bitmap pixels, with
 * the milliseconds since touch down. onTouchEvent accepts every down, then feeds moves, the final
 * up and a cancel through addPoint. getTrack serializes the points, and reset clears both the path
 * and the points.
 */
package com.dortefen.xxzl.vcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轨迹验证
 */
public class TouchPathImageView extends ImageView {
    /**
     * Builds up across gestures; only reset empties it.
     */
    private ArrayList<TrackPoint> track = new ArrayList<TrackPoint>();
    private boolean tracking;
    private Path path = new Path();
    private Paint paint;
    private MotionEvent lastEvent;
    /**
     * Bitmap pixels per view pixel, set by setImageBitmap; stays 1 until an image is set.
     */
    private float scale = 1;

    public TouchPathImageView(Context context) {
        super(context);
        initPaint();
    }

    public TouchPathImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TouchPathImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any down starts tracking, wherever it lands.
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
                    // A cancel records its point without redrawing inside the branch; the
                    // invalidate after the switch does the redraw.
                    addPoint(event);
                    stopTracking();
                }
                break;
            default:
                return true;
        }
        // Forgetting the last event after UP or CANCEL means the next gesture's first point is
        // always recorded.
        recycleLastEvent();
        invalidate();
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        startTracking();
        addPoint(event);
        getParent().requestDisallowInterceptTouchEvent(true);//请求当前ScrollView等不拦截触摸事件
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        addPoint(event);
        invalidate();
    }

    // 记录滑动轨迹
    private void addPoint(MotionEvent event) {
        if (lastEvent == null || (int) event.getX() != (int) lastEvent.getX() || (int) event.getY() != (int) lastEvent.getY()) {
            // The first point ever recorded starts the path with moveTo.
            if (track.size() == 0) {
                path.moveTo(event.getX(), event.getY());
            } else {
                if (lastEvent != null) {
                    // Each segment is a quadratic curve with the previous point as control and the
                    // midpoint as end, which smooths corners; e.g. previous (10, 20) and current
                    // (30, 40) give control (10, 20) and end (20, 30).
                    float midX = (lastEvent.getX() + event.getX()) / 2;
                    float midY = (lastEvent.getY() + event.getY()) / 2;
                    path.quadTo(lastEvent.getX(), lastEvent.getY(), midX, midY);
                }
            }
            // Stored coordinates are scaled into bitmap pixels, while the path stays in view
            // pixels; e.g. scale 2 turns (50.4, 30.2) into (101, 60).
            track.add(new TrackPoint(event.getX() * scale, event.getY() * scale, event.getEventTime() - event.getDownTime()));
            recycleLastEvent();
            // A copy is kept because the framework may reuse the incoming event after this call.
            lastEvent = MotionEvent.obtain(event);
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        // 5 dp converted to pixels for the current screen density.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GREEN);
    }

    private void recycleLastEvent() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
    }

    void stopTracking() {
        tracking = false;
    }

    void startTracking() {
        tracking = true;
    }

    public void reset() {
        path.reset();
        track.clear();
        invalidate();
    }

    /**
     * Format is x,y,time per point joined by |, e.g. "101,60,0|120,64,16"; yields an empty string
     * when no points are recorded.
     */
    public String getTrack() {
        StringBuilder builder = new StringBuilder();
        for (TrackPoint p : track) {
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(p.getX());
            builder.append(",");
            builder.append(p.getY());
            builder.append(",");
            builder.append(p.getTime());
        }
        return builder.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = this.getMeasuredWidth() * 9 / 16;
        this.setMeasuredDimension(this.getMeasuredWidth(), height);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // E.g. a bitmap 360 pixels tall in a view measured 180 tall gives scale 2.
        scale = 1f * bm.getHeight() / this.getMeasuredHeight();
        Log.d("touch", String.format("", bm.getHeight(), scale, this.getMeasuredHeight()));
    }

    /**
     * One sample, with coordinates rounded to whole bitmap pixels and time in milliseconds since
     * touch down.
     */
    public static class TrackPoint {
        private int x;
        private int y;
        private long time;  // 按下的毫秒数

        public TrackPoint(float x, float y, long time) {
            this.x = Math.round(x);
            this.y = Math.round(y);
            this.time = time;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public long getTime() {
            return time;
        }
    }
}
