/*
 * Builds and drives the three pages behind the tab strip and pager that CSTAllCluesView exposes.
 * onCreate must be called once, after the view's tab layout and pager exist: it fills the
 * fragments list, reusing pages saved under "showing", "auditing" and "delete" when the saved
 * bundle holds them, adds one tab per title with the saved index selected, then binds an adapter
 * over fragments and titles to the pager. The list and the titles array share index order, so page
 * i matches tab i. Saving, activity results and refreshes all look up the page by the pager's
 * current item.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.olpost.fragment.CSTAllCarAuditingFragment;
import car.wuba.saas.olpost.fragment.CSTAllCarDeleteFragment;
import car.wuba.saas.olpost.fragment.CSTAllCarShowingFragment;
import car.wuba.saas.olpost.fragment.CSTGCCAllCarAuditingFragment;
import car.wuba.saas.olpost.fragment.CSTGCCAllCarDeleteFragment;
import car.wuba.saas.olpost.fragment.CSTGCCAllCarShowingFragment;
import car.wuba.saas.olpost.interfaces.CSTAllCluesView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CSTAllCarFragmentPresenter extends BasePresenter<CSTAllCluesView> {
    private Context mCtx;
    /**
     * Index order here matches the fragments list and the save keys: 0 showing, 1 auditing, 2
     * delete.
     */
    private int[] titles = new int[]{
            R.string.post_all_clues_fragment_tab_showing,
            R.string.post_all_clues_fragment_tab_auditing,
            R.string.post_all_clues_fragment_tab_delete
    };
    /**
     * Filled only by getContentFragments, always with three pages in title order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public CSTAllCarFragmentPresenter(Context ctx) {
        this.mCtx = ctx;
    }

    public void onCreate(FragmentManager fm, Bundle savedInstance) {

        // Pages must exist before initViewPager builds the adapter over this list.
        getContentFragments(fm, savedInstance);
        addTabs(savedInstance);
        initViewPager();
    }

    public void onSavedInstance(FragmentManager fm, Bundle outState) {
        // Any failure, such as an empty list before onCreate, is printed and swallowed, in which
        // case later entries and the "index" value are not saved.
        try {
            // Only pages already added to the manager are stored, since putFragment rejects a
            // fragment that is not attached to it.
            if (fragments.get(0).isAdded()) {
                fm.putFragment(outState, "showing", fragments.get(0));
            }
            if (fragments.get(1).isAdded()) {
                fm.putFragment(outState, "auditing", fragments.get(1));
            }
            if (fragments.get(2).isAdded()) {
                fm.putFragment(outState, "delete", fragments.get(2));
            }
            // Read back by addTabs on recreation to select the same tab.
            outState.putInt("index", getView().getViewPager().getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page currently shown receives the result; the others never see it.
        int index = getView().getViewPager().getCurrentItem();
        Fragment fragment = fragments.get(index);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshCurrentFragmentDatas() {
        int index = getView().getViewPager().getCurrentItem();
        Fragment fragment = fragments.get(index);
        if (fragment != null) {
            // The visibility hint is the refresh signal; what reloads depends on how each page
            // handles setUserVisibleHint.
            fragment.setUserVisibleHint(true);
        }
    }

    private List<Fragment> getContentFragments(FragmentManager fm, Bundle savedInstance) {
        // Category 4291 uses the GCC page classes; every other id uses the general ones, and both
        // get the category id and user type.
        if (4291 == getView().getCateId()) {
            // Each slot reuses the page the manager restored under its key when present, otherwise
            // a new instance is created.
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "showing") != null ?
                    fm.getFragment(savedInstance, "showing") :
                    CSTGCCAllCarShowingFragment.newInstance(getView().getCateId(), getView().getType()));
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "auditing") != null ?
                    fm.getFragment(savedInstance, "auditing") :
                    CSTGCCAllCarAuditingFragment.newInstance(getView().getCateId(), getView().getType()));
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "delete") != null ?
                    fm.getFragment(savedInstance, "delete") :
                    CSTGCCAllCarDeleteFragment.newInstance(getView().getCateId(), getView().getType()));
        } else {
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "showing") != null ?
                    fm.getFragment(savedInstance, "showing") :
                    CSTAllCarShowingFragment.newInstance(getView().getCateId(), getView().getType()));
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "auditing") != null ?
                    fm.getFragment(savedInstance, "auditing") :
                    CSTAllCarAuditingFragment.newInstance(getView().getCateId(), getView().getType()));
            fragments.add(savedInstance != null && fm.getFragment(savedInstance, "delete") != null ?
                    fm.getFragment(savedInstance, "delete") :
                    CSTAllCarDeleteFragment.newInstance(getView().getCateId(), getView().getType()));
        }
        return fragments;
    }

    public void addTabs(Bundle savedInstance) {
        // A missing "index" key yields 0 from getInt; for example, a saved index of 2 selects the
        // third tab.
        int currentIndex = savedInstance == null ? 0 : savedInstance.getInt("index");
        TabLayout tabLayout = getView().getTabLayout();
        for (int index = 0; index < titles.length; index++) {
            // The third argument selects the tab only when its position equals the restored index.
            tabLayout.addTab(tabLayout.newTab().setText(mCtx.getString(titles[index])), index, index == currentIndex);
        }
    }

    private void initViewPager() {
        ViewPager viewPager = getView().getViewPager();
        CSTAllCarFragmentAdapter adapter = new CSTAllCarFragmentAdapter(mCtx, getView().getSupFragmentManager(), fragments,
                titles);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        getView().getTabLayout().setupWithViewPager(viewPager);
        getView().getTabLayout().setOnTabSelectedListener(new TabSelectedListener());
    }


    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // false switches pages without the scroll animation.
            getView().getViewPager().setCurrentItem(tab.getPosition(), false);
            int index = tab.getPosition();
            // Stays empty when the category or index is not listed, and the empty key is still
            // sent; for example, category 4292 with tab 1 gives "hccygl_shz".
            String analyticKey = "";

            switch (getView().getCateId()){
                case 29:
                    if (index == 0) {
                        analyticKey = "cygl_xsz";
                    } else if (index == 1) {
                        analyticKey = "cygl_shz";
                    } else if (index == 2) {
                        analyticKey = "cygl_ysc";
                    }
                    break;
                case 4291:
                    if (index == 0) {
                        analyticKey = "gcccygl_xsz";
                    } else if (index == 1) {
                        analyticKey = "gcccygl_shz";
                    } else if (index == 2) {
                        analyticKey = "gcccygl_ysc";
                    }
                    break;
                case 4292:
                    if (index == 0) {
                        analyticKey = "hccygl_xsz";
                    } else if (index == 1) {
                        analyticKey = "hccygl_shz";
                    } else if (index == 2) {
                        analyticKey = "hccygl_ysc";
                    }
                    break;
                case 4293:
                    if (index == 0) {
                        analyticKey = "kccygl_xsz";
                    } else if (index == 1) {
                        analyticKey = "kccygl_shz";
                    } else if (index == 2) {
                        analyticKey = "kccygl_ysc";
                    }
                    break;
                default:
                    break;
            }

            doAnalytics(analyticKey);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    public void drawTab() {
        // Resets each tab's text from titles; assumes exactly three tabs exist, since getTabAt
        // returns null past the end.
        getView().getTabLayout().getTabAt(0).setText(mCtx.getString(titles[0]));
        getView().getTabLayout().getTabAt(1).setText(mCtx.getString(titles[1]));
        getView().getTabLayout().getTabAt(2).setText(mCtx.getString(titles[2]));

        TabLayout.Tab tab = getView().getTabLayout().getTabAt(getView().getViewPager().getCurrentItem());
        tab.isSelected();
    }

    private void doAnalytics(String analyticKey) {
        // Logs the event by key only, using the context given to the constructor.
        AnalyticsAgent.getInstance().onEvent(mCtx, analyticKey);
    }

}
