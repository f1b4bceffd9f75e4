/*
 * Builds a seven-tab pager of purchase lists, with one child fragment per order status, on the
 * pager and tab layout inherited from the base fragment. init has the adapter create each child
 * with a copy of this fragment's arguments plus a "status" equal to its tab position, and records
 * it in childFragments. It then gives every tab a custom title view whose text grows when selected
 * and shrinks when left, and tabs 1 to 6 log a tracking event on selection. When the fragment is
 * shown again, the selected tab's child reloads its first page.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solrino.buyerphone.R;

public class UiSingleCarPurchasedFragment extends UiBaseCarPurchasedFragment {
    /**
     * One slot per tab, indexed by pager position; a slot stays null until the adapter's getItem
     * has built that page.
     */
    UiSingleCarPurchasedChildFragment[] childFragments;
    /**
     * The order here sets the "status" each child receives: index 0 is the full list and 1 to 6
     * are the filtered states.
     */
    private String[] tabTitles = new String[]{"全部", "待付款", "待过户", "待收车", "争议中", "交易成功", "交易失败"};

    @Override
    protected void init() {
        childFragments = new UiSingleCarPurchasedChildFragment[tabTitles.length];
        // A limit of 7 keeps all seven pages alive around any selected one, so children recorded
        // in childFragments keep their views once created.
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.setAdapter(new CarPurchasedPagerAdapter(getChildFragmentManager(), tabTitles) {
            @Override
            public Fragment getItem(int position) {
                // The arguments are cloned so each child owns its bundle; writing "status" into
                // one shared bundle would leave every child with the last position written. For
                // position 3 the child gets the parent's extras plus status=3.
                Bundle bundle = getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                } else bundle = (Bundle) bundle.clone();
                bundle.putInt("status", position);
                UiSingleCarPurchasedChildFragment uiSingleCarPurchasedChildFragment = new UiSingleCarPurchasedChildFragment();
                uiSingleCarPurchasedChildFragment.setArguments(bundle);
                childFragments[position] = uiSingleCarPurchasedChildFragment;
                return uiSingleCarPurchasedChildFragment;
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Relies on setupWithViewPager having made one tab per title, so getTabAt(i) yields a tab
        // for each index.
        for (int i = 0, len = tabTitles.length; i < len; ++i) {
            View view = View.inflate(getActivity(), R.layout.ui_car_purchased_tab, null);
            TextView titleTv = view.findViewById(R.id.uitv_title);
            titleTv.setText(tabTitles[i]);
            mTabLayout.getTabAt(i).setCustomView(view);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView titleTv = tab.getCustomView().findViewById(R.id.uitv_title);
                titleTv.setTextSize(17);
                // Position 0 has no case, so choosing the first tab logs nothing.
                switch (tab.getPosition()) {
                    case 1:
                        trackEvent("CarPurchasedSingleOutstanding");
                        break;
                    case 2:
                        trackEvent("CarPurchasedSingleToTransfer");
                        break;
                    case 3:
                        trackEvent("CarPurchasedSingleToReceive");
                        break;
                    case 4:
                        trackEvent("CarPurchasedSingleAppealed");
                        break;
                    case 5:
                        trackEvent("CarPurchasedSingleDealSuccess");
                        break;
                    case 6:
                        trackEvent("CarPurchasedSingleDealFailure");
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView titleTv = tab.getCustomView().findViewById(R.id.uitv_title);
                titleTv.setTextSize(15);
            }
        });

        // Runs after the listener is added, so a start tab other than the current one gets the
        // larger title and its event; a missing "tab" key gives 0.
        mViewPager.setCurrentItem(getArguments().getInt("tab"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the selected child only when it is shown again after the first show, and only
        // once the pager has built its slot.
        if (!hidden && !isFirst && childFragments[mTabLayout.getSelectedTabPosition()] != null) {
            childFragments[mTabLayout.getSelectedTabPosition()].reloadFirstPage();
        }
    }
}
