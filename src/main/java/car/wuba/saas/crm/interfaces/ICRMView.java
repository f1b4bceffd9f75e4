/*
 * Tabbed CRM screen contract exposing its ViewPager, MagicIndicator tab bar and FragmentManager so
 * a presenter can wire pages to tabs.
 */
package car.wuba.saas.crm.interfaces;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public interface ICRMView extends BaseView {
    void setTabSelected(int position);
    ViewPager getViewPager();
    void updatePageSelected(int position);
    MagicIndicator getTabLayout();
    FragmentManager getSupFragmentManager();
}
