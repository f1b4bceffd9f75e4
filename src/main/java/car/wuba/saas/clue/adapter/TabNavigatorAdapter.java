/*
 * Builds navigator tabs from TabTitleItem entries. Each title is a grey 16sp label that turns bold
 * and darker as it becomes the current page, then returns to normal weight as it leaves. Clicks
 * pass the tab index to the abstract onTabSelected. The indicator is an inner View that gets tab
 * bounds from onPositionDataProvide and interpolates them between neighbouring tabs in
 * onPageScrolled. It then draws two overlapping rounded bars centred under the current scroll
 * position.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.ui.viewpagerindicator.TabTitleItem;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public List<TabTitleItem> indicatorList;

    public TabNavigatorAdapter(List<TabTitleItem> indicatorList) {
        this.indicatorList = indicatorList;
    }

    @Override
    public int getCount() {
        return indicatorList == null ? 0 : indicatorList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        simplePagerTitleView.setText(indicatorList.get(index).getTabTitle());
        simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        simplePagerTitleView.setGravity(Gravity.CENTER);
        simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setTextColor(Color.parseColor("#666666"));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(index);
            }
        });
        return simplePagerTitleView;
    }

    protected abstract void onTabSelected(int index);

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new IconPageIndicator(context);
    }

    class IconPageIndicator extends View implements IPagerIndicator {
        private Paint mInnerLeftPaint;
        private Paint mInnerRightPaint;

        /**
         * 内容矩形边界左边颜色
         */
        private int mInnerRectLeftColor;
        /**
         * 内容矩形边界右边颜色
         */
        private int mInnerRectRightColor;


        /**
         * Interpolated bounds of the tab under the current scroll position; onPageScrolled writes
         * it and onDraw reads it.
         */
        private RectF mOutRect = new RectF();


        /**
         * Tab bounds from onPositionDataProvide. Until this is set and non-empty, onPageScrolled
         * returns early and mOutRect stays at zero.
         */
        private List<PositionData> mPositionDataList;

        public IconPageIndicator(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            mInnerRectLeftColor = Color.parseColor("#EBCEAB");
            mInnerRectRightColor = Color.parseColor("#312B2B");

            // Both paints fill shapes with anti-aliasing and take their colors from the fields set
            // just above.
            mInnerLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerLeftPaint.setStyle(Paint.Style.FILL);
            mInnerLeftPaint.setColor(mInnerRectLeftColor);

            mInnerRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mInnerRightPaint.setStyle(Paint.Style.FILL);
            mInnerRightPaint.setColor(mInnerRectRightColor);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // All offsets below are raw pixels, not dp. Example with mOutRect left 100 and right
            // 200: the centre is 150, the dark bar spans 144 to 176 and the light bar spans 124 to
            // 156, so they overlap by 12 around the centre. Both bars run from mOutRect.top plus
            // this view's height minus 12, down to mOutRect.bottom.
            int heightHalf = getHeight();
            float mRight = mOutRect.left + (mOutRect.right - mOutRect.left) / 2f;
            float left = mRight - 6;
            float centerY = mOutRect.top + heightHalf - 12;//-12 左下padding
            float right = mRight + 26;
            float top = centerY;
            float bottom = mOutRect.bottom;
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 20, 20, mInnerRightPaint);

            float mLeft = mRight - 26;
            float offset = 6;
            float mRight2 = mRight + offset;
            float mTop2 = centerY;
            float mBottom2 = mOutRect.bottom;

            // The light bar is drawn second, so it covers the dark one where they overlap.
            canvas.drawRoundRect(new RectF(mLeft, mTop2, mRight2, mBottom2), 20, 20, mInnerLeftPaint);
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPositionDataList == null || mPositionDataList.isEmpty()) {
                return;
            }

            // 计算锚点位置
            PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            // getImitativePositionData is used so that position + 1 on the last tab still yields
            // bounds to move toward.
            PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

            // Each edge moves linearly with positionOffset. For example, with current.mLeft 0,
            // next.mLeft 100 and an offset of 0.25, left becomes 25.
            mOutRect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
            mOutRect.top = current.mTop + (next.mTop - current.mTop) * positionOffset;
            mOutRect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
            mOutRect.bottom = current.mBottom + (next.mBottom - current.mBottom) * positionOffset;


            // Requests a redraw so that onDraw picks up the new bounds.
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

        public void setInnerRectLeftColor(int mInnerRectLeftColor) {
            this.mInnerRectLeftColor = mInnerRectLeftColor;
        }

        public void setInnerRectRightColor(int mInnerRectRightColor) {
            this.mInnerRectRightColor = mInnerRectRightColor;
        }


    }
}
