package air.com.wuba.cardealertong.car.contract;

import androidx.viewpager.widget.ViewPager;

/**
 * 新手引导页
 */
public interface LeadPageView {
    /**
     * Pages are driven through this pager, so the caller owns its adapter.
     */
    ViewPager getViewPager();
}
