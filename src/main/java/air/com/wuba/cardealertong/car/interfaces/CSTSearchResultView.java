/*
 * Gives a search-result screen's controller access to the tab layout and the view pager it fills.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

public interface CSTSearchResultView extends BaseView {

    TabLayout getTabLayout();

    ViewPager getViewPager();
}
