/*
 * View contract for a tabbed screen. It hands out its TabLayout, ViewPager and FragmentManager,
 * reports its type and category id, and accepts click listeners for the back and publish-car
 * buttons.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public interface CSTAllCluesView{

    int getType();
    int getCateId();

    TabLayout getTabLayout();

    FragmentManager getSupFragmentManager();

    void setBackClickListener(View.OnClickListener onClickListener);

    void setPublishCarListener(View.OnClickListener onClickListener);

    ViewPager getViewPager();
}
