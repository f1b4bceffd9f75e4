package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarFragmentAdapter;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTAllCarAuditingFragment;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTAllCarDeleteFragment;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTAllCarShowingFragment;
import air.com.wuba.cardealertong.car.interfaces.CSTAllCluesView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The car manager's "all cars" tab: three pages (showing, auditing, deleted) in a view pager under
 * a tab bar. Pages restored by the fragment manager are reused under their save keys.
 */
public class CSTAllCarFragmentPresenter extends BasePresenter<CSTAllCluesView> {

    private static final String[] KEYS = {"showing", "auditing", "delete"};

    private final Context mCtx;
    private final int[] titles = new int[]{
            R.string.cst_all_clues_fragment_tab_showing,
            R.string.cst_all_clues_fragment_tab_auditing,
            R.string.cst_all_clues_fragment_tab_delete
    };
    private final List<Fragment> fragments = new ArrayList<>();

    public CSTAllCarFragmentPresenter(Context ctx) {
        this.mCtx = ctx;
    }

    public void onCreate(FragmentManager fm, Bundle savedInstance) {
        fragments.add(restored(fm, savedInstance, KEYS[0], CSTAllCarShowingFragment.newInstance()));
        fragments.add(restored(fm, savedInstance, KEYS[1], CSTAllCarAuditingFragment.newInstance()));
        fragments.add(restored(fm, savedInstance, KEYS[2], CSTAllCarDeleteFragment.newInstance()));

        ViewPager viewPager = getView().getViewPager();
        viewPager.setAdapter(new CSTAllCarFragmentAdapter(mCtx, getView().getSupFragmentManager(), fragments, titles));
        // All three pages stay in memory, so each stays added and can be saved.
        viewPager.setOffscreenPageLimit(titles.length);
        TabLayout tabLayout = getView().getTabLayout();
        tabLayout.setupWithViewPager(viewPager);
        if (savedInstance != null) {
            viewPager.setCurrentItem(savedInstance.getInt("index"), false);
        }
    }

    private Fragment restored(FragmentManager fm, Bundle savedInstance, String key, Fragment fresh) {
        Fragment fragment = savedInstance == null ? null : fm.getFragment(savedInstance, key);
        return fragment != null ? fragment : fresh;
    }

    public void onSavedInstance(FragmentManager fm, Bundle outState) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                fm.putFragment(outState, KEYS[i], fragments.get(i));
            }
        }
        outState.putInt("index", getView().getViewPager().getCurrentItem());
    }

    /** Results go to the page on show. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragments.isEmpty()) {
            return;
        }
        fragments.get(getView().getViewPager().getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /** The page on show reloads its list when told it is visible again. */
    public void refreshCurrentFragmentDatas() {
        if (fragments.isEmpty()) {
            return;
        }
        fragments.get(getView().getViewPager().getCurrentItem()).setUserVisibleHint(true);
    }
}
