/*
 * Builds rounded, outlined GradientDrawable backgrounds for labels in the car list.
 */
package car.wuba.saas.market.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import car.wuba.saas.market.R;
import car.wuba.saas.tools.GeneralUtils;

public class LabelShapeDrawer {

    /**
     * Despite the names, strokeColorId and backColorId take resolved color values, not resource
     * ids; the helpers below pass getColor results.
     */
    public static GradientDrawable createGradientDrawable(int strokeWidth, int radius, int width, int height, int strokeColorId, int backColorId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 背景颜色
        gradientDrawable.setColor(backColorId);
        // 圆角半径
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColorId);
        // 大小
        if (width != -1 && height != -1) {
            gradientDrawable.setSize(width, height);
        }
        return gradientDrawable;
    }

    /**
     * Builds a 15dp square with a 1dp outline in the given color, 2dp corners and a white fill.
     */
    public static GradientDrawable getCarManagerLabelShape(Context context, int colorId) {
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int radius = GeneralUtils.dip2px(context, 2);
        int width = GeneralUtils.dip2px(context, 15);
        int height = GeneralUtils.dip2px(context, 15);
        int white = context.getResources().getColor(R.color.white);
        return createGradientDrawable(strokeWidth, radius, width, height, context.getResources().getColor(colorId), white);
    }

    /**
     * Fill and outline share one color and no fixed size is set, so the label stretches to fit its
     * text.
     */
    public static GradientDrawable getCarManagerLongLabelShape(Context context, int colorId) {
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int radius = GeneralUtils.dip2px(context, 1);
        int width = -1;
        int height = -1;
        return createGradientDrawable(strokeWidth, radius, width, height, context.getResources().getColor(colorId), context.getResources().getColor(colorId));
    }
}
