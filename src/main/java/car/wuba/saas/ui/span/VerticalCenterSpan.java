/*
 * Draws a run of text at its own pixel size and shifts it so it sits vertically centred in the
 * line rather than on the shared baseline. Measuring and drawing both use a copy of the caller's
 * paint with fontSizePx applied, so the caller's paint keeps its size.
 */
package car.wuba.saas.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 文字居中Span
 *
 */

public class VerticalCenterSpan extends ReplacementSpan {

    private float fontSizePx;


    /**
     *
     * @param sizePx 文字字号，单位 px
     */
    public VerticalCenterSpan(float sizePx) {
        this.fontSizePx = sizePx;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence sub = text.subSequence(start, end);
        return (int) getCustomTextPaint(paint).measureText(sub.toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        CharSequence sub = text.subSequence(start, end);
        TextPaint customTextPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fmi = customTextPaint.getFontMetricsInt();
        // dy is the offset between the glyphs' ascent-descent midpoint and the line's top-bottom
        // midpoint, both halved in int arithmetic. For example, y 50, ascent -20, descent 5, top
        // 20 and bottom 60 give 42 - 40 = 2, so the baseline moves to 48.
        float dy = (y + fmi.descent + y + fmi.ascent) / 2 - (bottom + top) / 2;
        canvas.drawText(sub.toString(), x, y - dy, customTextPaint);

    }

    private TextPaint getCustomTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(fontSizePx);
        return textPaint;
    }

}
