/*
 * Serves a fixed set of page fragments to a pager, with titles read from string resource ids. The
 * page count comes from the titles array, so the fragment list needs at least that many entries or
 * getItem throws an index error.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CSTAllCarFragmentAdapter extends FragmentPagerAdapter {
	private Context mCtx;
	private List<Fragment> contents;
	private int[] titlesResId;

	public CSTAllCarFragmentAdapter(Context context, FragmentManager fm,
			List<Fragment> data, int[] titles) {
		super(fm);
		mCtx = context;
		contents = data;
		titlesResId = titles;
	}

	@Override
	public int getCount() {
		return titlesResId.length;
	}

	@Override
	public Fragment getItem(int position) {
		return contents.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mCtx.getString(titlesResId[position]);
	}
}
