/*
 * Builds a five-tab pager of purchased-package lists, with one child page per status index, and
 * reloads the visible page when this fragment is shown again. init gives the ViewPager an adapter,
 * binds the TabLayout to it, adds a custom title view to each tab and resizes titles on selection.
 * The adapter stores each child it creates in pageFragments so onHiddenChanged can find the one
 * under the selected tab.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solrino.buyerphone.R;

public class UiPackageCarPurchasedFragment extends UiBaseCarPurchasedFragment {
    /**
     * Tab order matters: each index becomes the child's "status" argument and chooses the tracking
     * event in onTabSelected.
     */
    private String[] tabTitles = {"全部", "待付款", "待办理手续", "交易成功", "交易失败"};
    /**
     * Filled by getItem as pages are built; an entry stays null until its page is created.
     */
    UiPackageCarPurchasedChildFragment[] pageFragments;

    @Override
    protected void init() {
        pageFragments = new UiPackageCarPurchasedChildFragment[tabTitles.length];
        // With five tabs, a limit of five keeps every other page inside the offscreen window of
        // the current one.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new CarPurchasedPagerAdapter(getChildFragmentManager(), tabTitles) {
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                } else {
                    // Cloned so each child gets its own Bundle; writing "status" into the parent's
                    // arguments would change them for the parent and share one Bundle across
                    // pages.
                    arguments = (Bundle) arguments.clone();
                }

                arguments.putInt("status", position);
                UiPackageCarPurchasedChildFragment fragment = new UiPackageCarPurchasedChildFragment();
                fragment.setArguments(arguments);
                pageFragments[position] = fragment;
                return fragment;
            }
        });

        // Must come before the loop, because setupWithViewPager creates the tabs that getTabAt
        // returns.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0, size = tabTitles.length; i < size; i++) {
            View view = View.inflate(getActivity(), R.layout.ui_car_purchased_tab, null);
            ((TextView) view.findViewById(R.id.uitv_title)).setText(tabTitles[i]);
            mTabLayout.getTabAt(i).setCustomView(view);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.uitv_title)).setTextSize(17);
                // Position 0, the "all" tab, logs no event.
                switch (tab.getPosition()) {
                    case 1:
                        trackEvent("CarPurchasedPackageOutstanding");
                        break;
                    case 2:
                        trackEvent("CarPurchasedPackageToProcedure");
                        break;
                    case 3:
                        trackEvent("CarPurchasedPackageDealSuccess");
                        break;
                    case 4:
                        trackEvent("CarPurchasedPackageDealFailure");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.uitv_title)).setTextSize(15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, and not while isFirst is set; being
        // hidden returns early.
        if (hidden || isFirst) {
            return;
        }
        // Tabs and pages share indexes, so the selected position picks the child directly; an
        // unbuilt page leaves null and nothing reloads.
        UiPackageCarPurchasedChildFragment fragment = pageFragments[mTabLayout.getSelectedTabPosition()];
        if (fragment != null) {
            fragment.reloadData();
        }
    }
}
