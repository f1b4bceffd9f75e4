/*
 * Forwards pager events to an optional listener and, when a page is selected, moves a visible
 * LoopPagerIndicator to the data index that matches the pager position. Its three methods satisfy
 * both the ViewPager listener and the banner library's listener, so one instance can serve either
 * source.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.widgets.banner.indicator.LoopPagerIndicator;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PageChanger implements ViewPager.OnPageChangeListener, com.youth.banner.listener.OnPageChangeListener {

    ViewPager.OnPageChangeListener mPageListener;
    LoopPagerIndicator mIndicator;
    List<HomeFunctionItemBean> mData;

    public PageChanger(ViewPager.OnPageChangeListener pageListener, LoopPagerIndicator indicator, List<HomeFunctionItemBean> data) {
        mPageListener = pageListener;
        mIndicator = indicator;
        mData = data;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPageListener != null) {
            mPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageListener != null) {
            mPageListener.onPageSelected(position);
        }
        // The indicator is updated only while it is visible; when hidden, only the forwarded
        // callback runs.
        if (mIndicator != null && mIndicator.getVisibility() == View.VISIBLE) {
            // map the looping pager position onto the real data index
            try {
                if (mData != null && mData.size() > 0) {
                    // Java's % keeps the sign of the left operand. With 4 items, position 9 gives
                    // 1, while -3 gives -3 and the next line turns it into 4 + (-3) = 1. With null
                    // or empty data the raw pager position is passed on unchanged.
                    position = position % mData.size();
                    if (position < 0)
                        position = mData.size() + position;
                }
            } catch (Exception e) {
            }

            mIndicator.setCurrentIndex(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageListener != null) {
            mPageListener.onPageScrollStateChanged(state);
        }
    }
}
