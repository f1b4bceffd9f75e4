package com.android.gmacs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The video page's download button: in state 0 a play mark in a ring (a tap starts the download),
 * in state 1 the ring fills with the download's progress (a tap pauses it), with an optional text.
 */
public class ProgressView extends View {

    private int state;
    private float progress;
    private String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    /** 0: not downloading (progress cleared), 1: downloading */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            progress = 0;
            text = null;
        }
        invalidate();
    }

    /** the part downloaded, 0 to 1, and a text shown under it (or null) */
    public void setProgress(float progress, String text) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 16f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (state == 1) {
            paint.setStyle(Paint.Style.FILL);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(oval, -90, 360 * progress, true, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(cx - radius / 3, cy - radius / 2);
            path.lineTo(cx + radius / 2, cy);
            path.lineTo(cx - radius / 3, cy + radius / 2);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (text != null) {
            paint.setTextSize(size / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx, cy + radius + size / 6f, paint);
        }
    }
}
