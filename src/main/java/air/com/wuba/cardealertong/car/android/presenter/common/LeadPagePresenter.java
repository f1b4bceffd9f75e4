package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.view.common.fragment.LeadPageFragment;
import air.com.wuba.cardealertong.car.contract.LeadPageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import car.wuba.saas.baseRes.BasePresenter;

/**
 * Presenter of the lead page: fills the view's pager with the lead-page fragments.
 */
public class LeadPagePresenter extends BasePresenter<LeadPageView> {

    /** the lead page shows four pages; the last one holds the button to the main screen */
    private static final int PAGE_COUNT = 4;

    public void initFragments(FragmentManager manager) {
        getView().getViewPager().setAdapter(new LeadPageAdapter(manager));
    }

    private static class LeadPageAdapter extends FragmentPagerAdapter {

        LeadPageAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return LeadPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
