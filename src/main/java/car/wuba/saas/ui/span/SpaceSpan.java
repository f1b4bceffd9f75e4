/*
 * Reserves a fixed gap of width pixels between pieces of text and fills it with a colour, which is
 * transparent unless one is given. fm is not touched, so the line's height comes from the
 * surrounding text.
 */
package car.wuba.saas.ui.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于文字之间的间隔
 */
public class SpaceSpan extends ReplacementSpan {

    private final int width;
    private final int color;

    SpaceSpan(int width) {
        this(width, Color.TRANSPARENT);
    }

    SpaceSpan(int width, int color) {
        this.width = width;
        this.color = color;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.Style style = paint.getStyle();
        int paintColor = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Fills the gap over the full line height. The style and colour were saved first and are
        // restored after, so later text draws as before.
        canvas.drawRect(x, top, x + width, bottom, paint);
        paint.setStyle(style);
        paint.setColor(paintColor);
    }
}
