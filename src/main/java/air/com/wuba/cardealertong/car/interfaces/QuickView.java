/*
 * Gives access to a tab bar and a pager, and receives a price range, a car type and city updates.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

public interface QuickView extends BaseView {
    TabLayout getTabLayout();
    ViewPager getViewPager();
    void changeBottomButton(int priceMin, int priceMax, int carTypeId);
    void cityUpdate(String cityName);
}
