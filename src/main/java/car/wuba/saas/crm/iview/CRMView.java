package car.wuba.saas.crm.iview;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** The CRM page (CRMFragment: calls and customers tabs) as its presenter sees it. */
public interface CRMView {

    TabLayout getTabLayout();

    ViewPager getViewPager();

    FragmentManager getSupFragmentManager();

    void setTabSelected(int index);
}
