package air.com.wuba.cardealertong.car.android.homev5.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The home tabs' indicator: a short rounded orange bar at the bottom, under the middle of the
 * selected title, sliding with the page.
 */
public class HomePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mLineWidth;
    private final float mLineHeight;
    private List<PositionData> mPositionDataList;

    public HomePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 16 * density;
        mLineHeight = 3 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF552E"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int current = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        float currentCenter = mPositionDataList.get(current).horizontalCenter();
        float nextCenter = mPositionDataList.get(next).horizontalCenter();
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        mRect.left = center - mLineWidth / 2;
        mRect.right = center + mLineWidth / 2;
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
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
}
