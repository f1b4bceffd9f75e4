/*
 * Abstract base for a lazily loaded screen with a TabLayout over a ViewPager, both from
 * ui_car_purchased_fragment. loadData looks up the two views, then calls the init and initListener
 * hooks, which subclasses override to fill the pager. CarPurchasedPagerAdapter takes page count
 * and titles from a title list and leaves getItem to subclasses.
 */
package com.solrino.buyerphone.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrino.buyerphone.R;

import java.util.Arrays;
import java.util.List;

public abstract class UiBaseCarPurchasedFragment extends BaseLazyLoadFragment {
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_car_purchased_fragment;
    }

    @Override
    protected void loadData() {
        // These fields are assigned only here, so they are null in any code that runs before
        // loadData.
        mTabLayout = (TabLayout) findViewById(R.id.uitl_tab);
        mViewPager = (ViewPager) findViewById(R.id.uivp_content);
        init();
        initListener();
    }

    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * getCount is the number of titles, so a subclass's getItem must handle positions 0 to size-1.
     * As an inner class, it needs an instance of this fragment to be created.
     */
    public abstract class CarPurchasedPagerAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;

        public CarPurchasedPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            mTitles = titles;
        }

        public CarPurchasedPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = Arrays.asList(titles);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

}
