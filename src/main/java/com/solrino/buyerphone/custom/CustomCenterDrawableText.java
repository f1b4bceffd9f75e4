/*
 * A text view that draws its left or right compound drawable centred with its text. onDraw works
 * out the width of text, drawable and padding, moves the spare width into right padding and
 * translates the canvas by half of it before the normal draw.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCenterDrawableText extends TextView {


    public CustomCenterDrawableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCenterDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCenterDrawableText(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only one side is handled: left when present, otherwise right; top and bottom drawables
        // are not handled.
        Drawable[] ds = getCompoundDrawables();
        if (ds == null) {
        } else if (ds[0] != null) {
            drawCenteredDrawable(ds[0], canvas);
        } else if (ds[2] != null) {
            drawCenteredDrawable(ds[2], canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * 将drawable居中显示的操作，不适用于无文字的情况
     */
    public void drawCenteredDrawable(Drawable drawable, Canvas canvas) {
        String textString = getText().toString();
        //计算文字所占用的宽度
        float textWidth = getPaint().measureText(textString);
        int margin = getCompoundDrawablePadding();
        // 计算内容宽度，加上drawable与文字的间距
        float contentWidth = textWidth + drawable.getIntrinsicWidth() + margin;
        // 平移画布，使内容居中
        setPadding(0, 0, (int) (getWidth() - contentWidth), 0);
        // The shift applies to everything super.onDraw draws next.
        canvas.translate((getWidth() - contentWidth) / 2, 0);
    }

}
