package com.dortefen.vrcar.capture.view.audio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.dortefen.vrcar.capture.R;

/**
 * One of the two handles of the clip range (left: the start, right: the end). Its position is a
 * fraction (0..1) of the track; the handle is drawn centred on that point of the track, its text
 * (the time there) above it.
 */
public class ClipSeekBar {

    private final AudioClipSeekBarView parent;
    private final boolean left;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text;
    private boolean leftPressed;
    private boolean rightPressed;
    private boolean editable = true;
    private float thumbWidth;
    private float thumbHeight;

    public float percent;
    public float originX;
    public float hitRightX;
    public float hitTop;
    public float hitBottom;

    public ClipSeekBar(AudioClipSeekBarView parent, AttributeSet attrs, boolean left) {
        this.parent = parent;
        this.left = left;
        this.percent = left ? 0f : 1f;
        float density = parent.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setDrawable(AppCompatResources.getDrawable(parent.getContext(),
                left ? R.drawable.clip_audio_left_draw : R.drawable.clip_audio_right_draw), density);
    }

    private void setDrawable(Drawable newDrawable, float density) {
        drawable = newDrawable;
        thumbWidth = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 16 * density;
        thumbHeight = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 40 * density;
    }

    public void setLeftDrawable(Drawable newDrawable) {
        setDrawable(newDrawable, parent.getResources().getDisplayMetrics().density);
    }

    public void setRightDrawable(Drawable newDrawable) {
        setDrawable(newDrawable, parent.getResources().getDisplayMetrics().density);
    }

    public float getThumbWidth() {
        return thumbWidth;
    }

    public float getThumbHeight() {
        return thumbHeight;
    }

    /** The handle with its text above it. */
    public float getHeight() {
        return thumbHeight + textPaint.getTextSize() * 2;
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
    }

    public float getValue() {
        return percent;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Places the handle's track start at progressLeft and its centre line at y. */
    public void layout(int progressLeft, int y) {
        originX = progressLeft - thumbWidth / 2f;
        hitRightX = originX + thumbWidth;
        hitTop = y - thumbHeight / 2f;
        hitBottom = y + thumbHeight / 2f;
    }

    private float thumbLeft() {
        return originX + parent.getProgressWidth() * percent;
    }

    public boolean hitTest(float x, float y) {
        float thumbLeft = thumbLeft();
        return editable && x >= thumbLeft && x <= thumbLeft + thumbWidth && y >= hitTop && y <= hitBottom;
    }

    public void setLeftPressed(boolean pressed) {
        leftPressed = pressed;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public void setRightPressed(boolean pressed) {
        rightPressed = pressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public void drawLeft(Canvas canvas) {
        draw(canvas);
    }

    public void drawRight(Canvas canvas) {
        draw(canvas);
    }

    private void draw(Canvas canvas) {
        float thumbLeft = thumbLeft();
        if (drawable != null) {
            drawable.setBounds((int) thumbLeft, (int) hitTop, (int) (thumbLeft + thumbWidth), (int) hitBottom);
            drawable.draw(canvas);
        }
        if (text != null && editable) {
            canvas.drawText(text, thumbLeft + thumbWidth / 2f, hitTop - textPaint.getTextSize() / 2f, textPaint);
        }
    }
}
