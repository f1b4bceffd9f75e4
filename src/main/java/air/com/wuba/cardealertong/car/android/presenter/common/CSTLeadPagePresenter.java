/*
 * Gives the lead page's ViewPager an adapter that builds one LeadPageFragment per position. The
 * count is fixed, so pages 0 to 2 are created. initView needs an attached view and the
 * FragmentManager that will host the fragments.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.fragment.LeadPageFragment;
import air.com.wuba.cardealertong.car.interfaces.LeadPageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CSTLeadPagePresenter extends BasePresenter<LeadPageView> {

	public void initView(FragmentManager mManager) {
		getView().getViewPager().setAdapter(new LeadPageAdapter(mManager));
	}

	private class LeadPageAdapter extends FragmentPagerAdapter {

		@Override
		public Fragment getItem(int position) {
			return LeadPageFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return 3;
		}

		public LeadPageAdapter(FragmentManager fm) {
			super(fm);
		}

	}

}
