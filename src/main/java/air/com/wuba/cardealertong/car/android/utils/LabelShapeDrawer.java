/*
 * Builds rounded, outlined GradientDrawable backgrounds for labels. createGradientDrawable is the
 * shared builder. The two getters convert dp values to pixels through GeneralUtils.dip2px and take
 * colors from the resource id passed as shapeKind.
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import car.wuba.saas.tools.GeneralUtils;

public class LabelShapeDrawer {

    /**
     * Width and height are in pixels. Only when both differ from -1 is setSize called; otherwise
     * the drawable keeps no intrinsic size.
     */
    public static GradientDrawable createGradientDrawable(int strokeWidth, int radius, int width, int height, int strokeColor, int solidColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeWidth, strokeColor);

        if (width != -1 && height != -1) {
            shape.setSize(width, height);
        }
        return shape;
    }
    /**
     * 车辆管理GridView里面小标签的背景
     * @param context
     * @return
     */
    public static GradientDrawable getCarManagerLabelShape(Context context, int shapeKind) {
        // Small label: 1dp stroke, 2dp corners and a 15dp square. For example, at a density of 2
        // this gives 2px, 4px and 30px.
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int roundRadis = GeneralUtils.dip2px(context, 2);
        int width = GeneralUtils.dip2px(context, 15);
        int height = width;

        int solidColor = context.getResources().getColor(R.color.white);
        // shapeKind must be a color resource id, not a color value, because it is resolved through
        // getColor.
        int strokeColor = context.getResources().getColor(shapeKind);
        return createGradientDrawable(strokeWidth, roundRadis, width, height, strokeColor, solidColor);
    }

    /**
     * 车辆管理GridView里面大标签的背景
     * @param context
     * @return
     */
    public static GradientDrawable getCarManagerLongLabelShape(Context context, int shapeKind) {
        int strokeWidth = GeneralUtils.dip2px(context, 1);
        int roundRadis = GeneralUtils.dip2px(context, 1);
        // Both sizes are -1, so createGradientDrawable skips setSize for the long label.
        int width = -1;
        int height = -1;

        // Fill and stroke use the same color, so the outline is not visible against the fill.
        int solidColor = context.getResources().getColor(shapeKind);
        int strokeColor = context.getResources().getColor(shapeKind);
        return createGradientDrawable(strokeWidth, roundRadis, width, height, strokeColor, solidColor);
    }

}
