/*
 * Builds the search result screen from three parts. It adds three tabs from the title string
 * resources, gives the ViewPager an adapter over three placeholder Fragments, and then links the
 * tabs to the pager. onAttachContent runs these steps in that order, and every step reads the
 * attached view through getView().
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarFragmentAdapter;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchResultView;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CSTSearchResultPresenter extends BasePresenter<CSTSearchResultView> {

    private Context context;
    private FragmentManager mFragmentManager;
    /**
     * The tab count in addTabs comes from the length of this array, which is also given to the
     * adapter; it holds three entries to match the three fragments.
     */
    private int[] title = {R.string.cst_search_result_title_01, R.string.cst_search_result_title_02, R.string.cst_search_result_title_03};

    public CSTSearchResultPresenter(Context context, FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        this.context = context;
    }

    public void onAttachContent() {
        addTabs();
        addFragments();
        addContents();
    }

    private void addTabs() {
        TabLayout tabLayout = getView().getTabLayout();
        for (int i = 0; i < title.length; ++i) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
        }
    }

    private void addFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // These are plain Fragment instances with no content of their own.
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        CSTAllCarFragmentAdapter mAdapter = new CSTAllCarFragmentAdapter(context, mFragmentManager, fragments, title);
        ViewPager viewPager = getView().getViewPager();
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
    }

    private void addContents() {
        ViewPager viewPager = getView().getViewPager();
        TabLayout tabLayout = getView().getTabLayout();
        // The pager already has its adapter at this point, so this rebuilds the tab list from the
        // adapter's page titles and keeps the selected tab and page in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
