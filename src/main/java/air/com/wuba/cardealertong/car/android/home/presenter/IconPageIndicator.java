/*
 * Draws a two-tone underline beneath the selected tab of a MagicIndicator common navigator and
 * slides it as the pager scrolls. The navigator hands over tab bounds through
 * onPositionDataProvide. onPageScrolled blends the bounds of the current and next tab into
 * mOutRect and requests a redraw. onDraw centres two overlapping rounded bars on that rectangle,
 * and the setters only repaint with new colours.
 */
package air.com.wuba.cardealertong.car.android.home.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class IconPageIndicator extends View implements IPagerIndicator {

    /**
     * Bounds of the tab under the indicator, interpolated on every scroll callback; it stays all
     * zero until a scroll arrives after position data has been provided.
     */
    private RectF mOutRect = new RectF();
    private Paint mInnerRightPaint;
    private Paint mInnerLeftPaint;
    private List<PositionData> mPositionDataList;
    private int mInnerRectLeftColor;
    private int mInnerRectRightColor;

    public IconPageIndicator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The second colour has eight hex digits, so parseColor reads its first pair as alpha.
        mInnerRectLeftColor = Color.parseColor("#312B2B");
        mInnerRectRightColor = Color.parseColor("#CCEBCEAB");

        mInnerLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerLeftPaint.setStyle(Paint.Style.FILL);
        mInnerLeftPaint.setColor(mInnerRectLeftColor);

        mInnerRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerRightPaint.setStyle(Paint.Style.FILL);
        mInnerRightPaint.setColor(mInnerRectRightColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();

        float left = mOutRect.left;
        float top = mOutRect.top;
        float right = mOutRect.right;
        float bottom = mOutRect.bottom;
        // Both bars sit around x, the tab's horizontal centre: the left one spans x-45 to x+6 and
        // the right one x-6 to x+45, each 51 px wide and overlapping by 12 px; the right bar is
        // drawn second, so it covers the overlap.
        float x = left + (right - left) / 2;


        float lx = x-45;
        float rx = x+6;

        // The bar top is the tab top plus the view height minus 12, so a tab running from 0 to the
        // view height gets a bar covering its bottom 12 px.
        RectF leftRect = new RectF(lx,top+h-12,rx,bottom);
        canvas.drawRoundRect(leftRect,20f,20f,mInnerLeftPaint);

        RectF rightRect = new RectF(x-6,top+h-12,x+45,bottom);
        canvas.drawRoundRect(rightRect,20f,20f,mInnerRightPaint);
    }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPositionDataList == null || mPositionDataList.isEmpty()) {
                return;
            }
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

                // Linear blend: a current left of 100, a next left of 300 and a positionOffset of
                // 0.25 give 150.
                mOutRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
                mOutRect.top = current.mTop + (next.mTop - current.mTop) * positionOffset;
                mOutRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
                mOutRect.bottom = current.mBottom + (next.mBottom - current.mBottom) * positionOffset;
                invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setInnerRectLeftColor(int innerRectLeftColor) {
        mInnerRectLeftColor = innerRectLeftColor;
        mInnerLeftPaint.setColor(innerRectLeftColor);
        invalidate();
    }
    public void setInnerRectRightColor(int innerRectRightColor) {
        mInnerRectRightColor = innerRectRightColor;
        mInnerRightPaint.setColor(innerRectRightColor);
        invalidate();
    }
}
