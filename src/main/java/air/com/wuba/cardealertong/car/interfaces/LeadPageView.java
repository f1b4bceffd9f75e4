/*
 * Exposes the guide screen's ViewPager in addition to the BaseView contract.
 */
package air.com.wuba.cardealertong.car.interfaces;

import androidx.viewpager.widget.ViewPager;

/**
 * 新手引导页
 */
public interface LeadPageView extends BaseView {
    ViewPager getViewPager();
}
