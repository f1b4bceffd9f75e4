/*
 * Exposes the tab layout, fragment manager and view pager that tabs are built from, and accepts
 * click listeners for the publish and back actions.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

public interface CSTAllCluesView {

    TabLayout getTabLayout();

    FragmentManager getSupFragmentManager();

    ViewPager getViewPager();

    void setPublishCarListener(View.OnClickListener listener);
    void setBackClickListener(View.OnClickListener listener);
}
