package car.wuba.saas.ui.viewpagerindicator;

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
 * The function tabs' indicator: a short rounded mark at the bottom, under the middle of the
 * selected title's text, sliding from tab to tab as the page scrolls.
 */
public class HomeFunctionIconIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mIconWidth;
    private final float mIconHeight;
    private List<PositionData> mPositionDataList;

    public HomeFunctionIconIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mIconWidth = 20 * density;
        mIconHeight = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF552E"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRect.width() > 0) {
            canvas.drawRoundRect(mRect, mIconHeight / 2, mIconHeight / 2, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        int current = Math.min(Math.max(position, 0), last);
        int next = Math.min(current + 1, last);
        float currentCenter = contentCenter(mPositionDataList.get(current));
        float nextCenter = contentCenter(mPositionDataList.get(next));
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        mRect.set(center - mIconWidth / 2, getHeight() - mIconHeight, center + mIconWidth / 2, getHeight());
        invalidate();
    }

    private static float contentCenter(PositionData data) {
        if (data.mContentRight > data.mContentLeft) {
            return (data.mContentLeft + data.mContentRight) / 2f;
        }
        return data.horizontalCenter();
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
