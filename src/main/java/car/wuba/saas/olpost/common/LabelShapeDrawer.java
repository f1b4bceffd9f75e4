/*
 * Builds GradientDrawable backgrounds for labels. createGradientDrawable applies fill, corner
 * radius, stroke and an optional fixed size. The getCarManager helpers convert dp values with
 * GeneralUtils.dip2px and resolve colour resources before calling it.
 */
package car.wuba.saas.olpost.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import car.wuba.saas.olpost.R;
import car.wuba.saas.tools.GeneralUtils;

/**
 * 功能描述：动态生成标签效果
 */

public class LabelShapeDrawer {

    /**
     * Passing -1 for width or height skips setSize, so the drawable has no intrinsic size and
     * stretches to the view's bounds; both must be set for a size to apply.
     */
    public static GradientDrawable createGradientDrawable(int strokeWidth, int corner, int width, int height, int strokeColor, int solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 填充颜色
        gradientDrawable.setColor(solidColor);
        // 填充圆角
        gradientDrawable.setCornerRadius(corner);
        // 填充边框宽度、颜色
        gradientDrawable.setStroke(strokeWidth, strokeColor);

        if (width != -1 && height != -1) {
            // 宽高
            gradientDrawable.setSize(width, height);
        }

        return gradientDrawable;
    }


    /**
     * A square badge: width and height both come from 15dp, with a 1dp border in colorRes over a
     * white fill.
     */
    public static GradientDrawable getCarManagerLabelShape(Context context, int colorRes) {
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int cornerRadius = GeneralUtils.dip2px(context, 2);
        int width = GeneralUtils.dip2px(context, 15);
        int height = width;
        int color = context.getResources().getColor(R.color.white);

        return createGradientDrawable(strokeWidth, cornerRadius, width, height, context.getResources().getColor(colorRes), color);

    }

    public static GradientDrawable getCarManagerLongLabelShape(Context context, int colorRes, int bgColorRes) {
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int cornerRadius = GeneralUtils.dip2px(context, 1);

        return createGradientDrawable(strokeWidth, cornerRadius, -1, -1,
                context.getResources().getColor(colorRes), context.getResources().getColor(bgColorRes));
    }

    /**
     * Stroke and fill use the same colour, so the border blends into the background and the label
     * reads as a solid block.
     */
    public static GradientDrawable getCarManagerLongLabelShape(Context context, int colorRes) {

        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int cornerRadius = GeneralUtils.dip2px(context, 1);

        return createGradientDrawable(strokeWidth, cornerRadius, -1, -1,
                context.getResources().getColor(colorRes), context.getResources().getColor(colorRes));
    }

}
