package air.com.wuba.cardealertong.car.interfaces;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Exposes the tabs, pager and fragment manager so a presenter can build the clue pages.
 */
public interface CSTAllCluesView {

    TabLayout getTabLayout();

    FragmentManager getSupFragmentManager();

    ViewPager getViewPager();

    void setPublishCarListener(View.OnClickListener listener);
    void setBackClickListener(View.OnClickListener listener);
}
