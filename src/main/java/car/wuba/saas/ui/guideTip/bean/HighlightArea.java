/*
 * Pairs a view to be highlighted with an HShape code, and on each call measures that view's
 * current bounds on screen as a RectF.
 */
package car.wuba.saas.ui.guideTip.bean;

import android.graphics.RectF;
import android.view.View;

import car.wuba.saas.ui.guideTip.support.HShape;

/**
 * @Description: 高亮区域
 */
public class HighlightArea {
    public View mHightlightView;
    public @HShape int mShape;

    public HighlightArea(View hightlightView, @HShape int shape) {
        this.mHightlightView = hightlightView;
        this.mShape = shape;
    }

    /**
     * 获取mHightlightView的位置信息
     */
    public RectF getRectF() {
        RectF rectF = new RectF();
        // A null view yields an all-zero RectF. Before layout, width and height are 0, so the
        // rectangle has zero size at the view's screen position.
        if (mHightlightView != null) {
            int[] location = new int[2];
            mHightlightView.getLocationOnScreen(location);
            rectF.left = location[0];
            rectF.top = location[1];
            rectF.right = location[0] + mHightlightView.getWidth();
            rectF.bottom = location[1] + mHightlightView.getHeight();
        }
        return rectF;
    }
}
