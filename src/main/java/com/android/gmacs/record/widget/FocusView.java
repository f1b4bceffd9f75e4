package com.android.gmacs.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The focus marker shown where the user tapped the preview: a square frame of the given size.
 */
public class FocusView extends View {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context, int size) {
        super(context);
        this.size = size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#00CC00"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
