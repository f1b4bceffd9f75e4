package com.car.wuba.saas.business.view.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded background with a soft shadow: the shape filled with the given colour (a left-to-right
 * gradient for two or more), its shadow of shadowRadius drawn offsetX/offsetY away.
 */
public class ShadowDrawable extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] bgColors;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private RectF rect;

    private ShadowDrawable(int[] bgColors, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.bgColors = bgColors;
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        shadowPaint.setColor(android.graphics.Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
    }

    /** Sets the drawable as the view's background (the shadow needs software drawing). */
    public static void setShadowDrawable(View view, int[] bgColors, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(bgColors, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        rect = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rect == null) {
            return;
        }
        if (bgColors != null && bgColors.length == 1) {
            bgPaint.setColor(bgColors[0]);
        } else if (bgColors != null && bgColors.length > 1) {
            bgPaint.setShader(new LinearGradient(rect.left, rect.centerY(), rect.right, rect.centerY(),
                    bgColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
