package air.com.wuba.cardealertong.car.interfaces;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Result screen built from tabs and a pager.
 */
public interface CSTSearchResultView extends BaseView {

    TabLayout getTabLayout();

    ViewPager getViewPager();
}
