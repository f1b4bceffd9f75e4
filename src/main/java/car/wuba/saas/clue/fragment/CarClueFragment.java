/*
 * Hosts a one-tab pager for clues. onCreateView inflates the layout, looks up the views, adds a
 * tab labelled from titles, and binds a one-page list (a CarCollectSelectFragment) to the
 * ViewPager through CSTAllCarFragmentAdapter. Selecting a tab logs an analytics event and jumps
 * the pager to that page. Activity results that reach this fragment are passed on to the page
 * currently shown. Tapping the back image finishes the hosting activity.
 */
package car.wuba.saas.clue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.tools.Logger;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索 子界面
 */
public class CarClueFragment extends BaseFragment {
    private View       view;
    private TabLayout  mTabLayout;
    private ViewPager  mViewPager;
    private ImageView  backImg;
    /**
     * String resource ids, one per tab; index 0 labels the only tab, and the whole array is also
     * handed to the adapter.
     */
    private int[]      titles = {R.string.clue_buy_text};




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        view = inflater.inflate(R.layout.clue_car_flue, null);
        // Order matters: initTabs, setupViewPager and the next line all use views that initView
        // looks up, and backImg is null until initView has run.
        initView();
        initTabs();
        setupViewPager();
        backImg.setVisibility(View.VISIBLE);
        return view;
    }

    private void initView() {
        mTabLayout = (TabLayout) view.findViewById(R.id.flue_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.flue_viewpager);
        backImg = (ImageView) view.findViewById(R.id.clues_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Set in setupViewPager and read in onActivityResult to find the current page; it stays null
     * until onCreateView has run.
     */
    private CSTAllCarFragmentAdapter adapter;

    private List<Fragment> creatAndAddFragment() {
        List<Fragment> fList = new ArrayList<Fragment>();

        CarCollectSelectFragment xianSuoSelectFragment = new CarCollectSelectFragment();
        fList.add(xianSuoSelectFragment);
        return fList;
    }

    private void initTabs() {
        mTabLayout.addTab(
                mTabLayout.newTab().setText(titles[0])
        );
    }

    private void setupViewPager() {
        List<Fragment> fList = creatAndAddFragment();
        // Pages go through the child fragment manager, so they are nested inside this fragment
        // rather than in the activity.
        adapter = new CSTAllCarFragmentAdapter(getActivity(),getChildFragmentManager(), fList, titles);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager removes the existing tabs and rebuilds them from the adapter's pages,
        // so the tab added in initTabs does not survive as a separate tab.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Position 0 logs "xs_mctab" and any other position logs "xs_sctab"; with a single
                // page only position 0 can occur.
                if (pos == 0) {
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_mctab");

                } else {
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sctab");
                }
                mViewPager.setCurrentItem(pos, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * ViewPager clamps an out-of-range index, so with one page any index shows page 0.
     */
    public void changeTabSelected(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.d("hhhxxx", "CarClueFragment onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the page at the current position through the adapter; this needs onCreateView
        // to have run first so that adapter is set.
        adapter.getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used here.
        return null;
    }



}
