/*
 * Pages through a supplied list of fragments, with each page titled by the string resource at the
 * same index.
 */
package car.wuba.saas.market.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CSTFragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> contents;
    private int[] titlesResId;
    private Context mCtx;

    public CSTFragmentTabAdapter(Context context,FragmentManager fm, List<Fragment> contents, int[] titlesResId) {
        super(fm);
        mCtx = context;
        this.contents = contents;
        this.titlesResId = titlesResId;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so contents must hold at least that many
        // fragments or getItem fails on the extra positions.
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
