package com.dortefen.vrcar.capture.view.audio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.dortefen.vrcar.capture.R;

/**
 * The play position inside the clip range: a thin indicator that moves freely between the two
 * handles. Its progress is a fraction (0..1) of the track; it may not go below minPercent.
 */
public class FreedomSeekBar {

    private final AudioClipSeekBarView parent;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text;
    private boolean pressed;
    private boolean editable = true;
    private float progress;
    private int left;
    private int centerY;
    private int trackThumbWidth;
    private final float width;
    private final float height;

    public float minPercent;

    public FreedomSeekBar(AudioClipSeekBarView parent, AttributeSet attrs) {
        this.parent = parent;
        float density = parent.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        drawable = AppCompatResources.getDrawable(parent.getContext(), R.drawable.freedom_indicator_audio_draw);
        width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 4 * density;
        height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48 * density;
    }

    public void setDrawable(Drawable newDrawable) {
        drawable = newDrawable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** The indicator runs from progressLeft over the track less one thumb width, centred on y. */
    public void layout(int progressLeft, int y, int thumbWidth) {
        left = progressLeft;
        centerY = y;
        trackThumbWidth = thumbWidth;
    }

    private float centerX() {
        return left + progress * (parent.getProgressWidth() - trackThumbWidth) + trackThumbWidth / 2f;
    }

    public boolean hitTest(float x, float y) {
        float touchWidth = Math.max(width, trackThumbWidth);
        return editable && Math.abs(x - centerX()) <= touchWidth / 2f && Math.abs(y - centerY) <= height / 2f;
    }

    public void draw(Canvas canvas) {
        float centerX = centerX();
        if (drawable != null) {
            drawable.setBounds((int) (centerX - width / 2f), (int) (centerY - height / 2f),
                    (int) (centerX + width / 2f), (int) (centerY + height / 2f));
            drawable.draw(canvas);
        }
        if (text != null && editable) {
            canvas.drawText(text, centerX, centerY + height / 2f + textPaint.getTextSize(), textPaint);
        }
    }
}
