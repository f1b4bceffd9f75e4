package com.dortefen.loginsdk.activity.account.cropper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪视图：整图居中显示，裁剪框是图片短边长的正方形，沿长边拖动选取位置
 */
public class CropView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 裁剪框离居中位置的偏移，图片像素 */
    private float offset;
    private float lastX;
    private float lastY;
    private boolean saving;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    public void resetImage() {
        offset = 0;
        saving = false;
    }

    public void resetCrop() {
        resetImage();
        invalidate();
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** 裁剪框在图片上的位置，图片像素；没有图片时为空 */
    public Rect getCropRect() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return new Rect();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        int room = (Math.max(width, height) - side) / 2;
        int shift = (int) Math.max(-room, Math.min(room, offset)) + room;
        return width > height ? new Rect(shift, 0, shift + side, side) : new Rect(0, shift, side, shift + side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = getBitmap();
        if (saving || bitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float moved = bitmap.getWidth() > bitmap.getHeight() ? event.getX() - lastX : event.getY() - lastY;
            int room = Math.abs(bitmap.getWidth() - bitmap.getHeight()) / 2;
            offset = Math.max(-room, Math.min(room, offset + moved / scale));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBitmap() == null) {
            return;
        }
        RectF frame = new RectF(getCropRect());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
