/*
 * A text view that draws its compound drawables hugging the centred text instead of at the view
 * edges. onDraw shifts the canvas so the text and its icons form one centred group. It then
 * measures the text, or the hint when the text is empty, and places each icon next to it.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 复合图片随文字一起居中绘制的TextView
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * Holds the left, top, right and bottom drawables, at indexes 0 to 3, captured once in each
     * constructor. Drawables set later are not in this array.
     */
    private Drawable[] compoundDrawables;

    public DrawableTextView(Context context) {
        super(context);
        compoundDrawables = getCompoundDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compoundDrawables = getCompoundDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        compoundDrawables = getCompoundDrawables();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        // Shifts the canvas before super.onDraw so the text moves to make room for the icons. The
        // shift is not undone, so the icon positions below are also drawn in the shifted space.
        offsetForCompoundDrawables(canvas, drawablePadding);
        super.onDraw(canvas);
        // The centre of the content area, computed in int before widening to float. Example: width
        // 200, left padding 10, right padding 30 gives (200 + 10 - 30) / 2 = 90.
        float offset_x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        float offset_y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        CharSequence text = getText();
        // With empty text, icons are spaced around the hint so they line up with what is shown.
        if (text.toString().isEmpty() && getHint() != null) {
            text = getHint();
        }
        // Half the text width and half the line height are measured from the view's own paint, so
        // they follow the current text size.
        float textWidth = getPaint().measureText(text.toString()) / 2;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;
        //left
        if (compoundDrawables[0] != null) {
            // The left icon's right edge sits drawablePadding before the text's start. Example:
            // centre 90, half text 30, padding 10, icon width 24 gives left = 90 - 10 - 30 - 24 =
            // 26.
            int left = (int) (offset_x - drawablePadding - textWidth - compoundDrawables[0].getIntrinsicWidth());
            int top = (int) (offset_y - compoundDrawables[0].getIntrinsicHeight() / 2);
            compoundDrawables[0].setBounds(left, top, left + compoundDrawables[0].getIntrinsicWidth(), top + compoundDrawables[0].getIntrinsicHeight());
            canvas.save();
            compoundDrawables[0].draw(canvas);
            canvas.restore();
        }
        //right
        if (compoundDrawables[2] != null) {
            // The right icon starts drawablePadding after the text's end and is vertically centred
            // on offset_y.
            int left = (int) (offset_x + textWidth + drawablePadding);
            int top = (int) (offset_y - compoundDrawables[2].getIntrinsicHeight() / 2);
            compoundDrawables[2].setBounds(left, top, left + compoundDrawables[2].getIntrinsicWidth(), top + compoundDrawables[2].getIntrinsicHeight());
            canvas.save();
            compoundDrawables[2].draw(canvas);
            canvas.restore();
        }
        //top
        if (compoundDrawables[1] != null) {
            int left = (int) (offset_x - compoundDrawables[1].getIntrinsicWidth() / 2);
            // This top value is the icon's bottom edge: drawablePadding above the text. The bounds
            // extend upward by the icon height from there.
            int top = (int) (offset_y - textHeight - drawablePadding);
            compoundDrawables[1].setBounds(left, top - compoundDrawables[1].getIntrinsicHeight(), left + compoundDrawables[1].getIntrinsicWidth(), top);
            canvas.save();
            compoundDrawables[1].draw(canvas);
            canvas.restore();
        }
        //bottom
        if (compoundDrawables[3] != null) {
            int left = (int) (offset_x - compoundDrawables[3].getIntrinsicWidth() / 2);
            // The bottom icon starts drawablePadding below the text and is horizontally centred.
            int top = (int) (offset_y + textHeight + drawablePadding);
            compoundDrawables[3].setBounds(left, top, left + compoundDrawables[3].getIntrinsicWidth(), top + compoundDrawables[3].getIntrinsicHeight());
            canvas.save();
            compoundDrawables[3].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Works out half the space taken by icons on each axis. The translation then centres text plus
     * icons as a group. Example: a left icon of 40 with padding 10 and no right icon shifts right
     * by (40 + 10) / 2 = 25. Left 40 and right 20 shift by (40 - 20) / 2 = 10, since padding
     * appears on both sides and cancels out.
     */
    private void offsetForCompoundDrawables(Canvas canvas, int drawablePadding) {
        int drawableOffsetX;
        if (compoundDrawables[0] != null && compoundDrawables[2] != null) {
            drawableOffsetX = (compoundDrawables[0].getIntrinsicWidth() - compoundDrawables[2].getIntrinsicWidth()) / 2;
        } else if (compoundDrawables[0] != null) {
            drawableOffsetX = (compoundDrawables[0].getIntrinsicWidth() + drawablePadding) / 2;
        } else if (compoundDrawables[2] != null) {
            drawableOffsetX = -(compoundDrawables[2].getIntrinsicWidth() + drawablePadding) / 2;
        } else {
            drawableOffsetX = 0;
        }

        int drawableOffsetY;
        if (compoundDrawables[1] != null && compoundDrawables[3] != null) {
            drawableOffsetY = (compoundDrawables[1].getIntrinsicHeight() - compoundDrawables[3].getIntrinsicHeight()) / 2;
        } else if (compoundDrawables[1] != null) {
            drawableOffsetY = (compoundDrawables[1].getIntrinsicHeight() + drawablePadding) / 2;
        } else if (compoundDrawables[3] != null) {
            drawableOffsetY = -(compoundDrawables[3].getIntrinsicHeight() + drawablePadding) / 2;
        } else {
            drawableOffsetY = 0;
        }
        canvas.translate(drawableOffsetX, drawableOffsetY);
    }
}
