/*
 * Stand-in for the MagicIndicator library's (net.lucode.hackware.magicindicator) helper that drives
 * the strip when the content is not a ViewPager: selecting a page tells the strip at once.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private int mLastSelectedIndex = -1;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    /** smooth is the library's animation switch; the stand-in's strip moves at once either way. */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        handlePageSelected(selectedIndex);
    }

    /**
     * The title position at index; past either end of the list, one made up by shifting the nearest
     * title by its own width as many times as the index lies outside.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData referenceData;
        int offset;
        if (index < 0) {
            offset = index;
            referenceData = positionDataList.get(0);
        } else {
            offset = index - positionDataList.size() + 1;
            referenceData = positionDataList.get(positionDataList.size() - 1);
        }
        int shift = offset * referenceData.width();
        result.mLeft = referenceData.mLeft + shift;
        result.mTop = referenceData.mTop;
        result.mRight = referenceData.mRight + shift;
        result.mBottom = referenceData.mBottom;
        result.mContentLeft = referenceData.mContentLeft + shift;
        result.mContentTop = referenceData.mContentTop;
        result.mContentRight = referenceData.mContentRight + shift;
        result.mContentBottom = referenceData.mContentBottom;
        return result;
    }
}
