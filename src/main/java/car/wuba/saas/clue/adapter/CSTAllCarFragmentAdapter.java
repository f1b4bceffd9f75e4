/*
 * Supplies a view pager with fragments taken from a fixed list and tab titles looked up from
 * string resource ids, pairing entry i of the fragment list with entry i of the title array.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 全部车源
 */

public class CSTAllCarFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> contents;
    private Context mCtx;
    private int[] titlesResId;

    public CSTAllCarFragmentAdapter(Context mCtx, FragmentManager fm, List<Fragment> contents, int[] titleRes){
        super(fm);
        this.mCtx = mCtx;
        this.contents = contents;
        this.titlesResId = titleRes;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so the fragment list must hold at least as
        // many fragments as there are titles or getItem fails.
        return titlesResId.length;
    }

    @Override
    public Fragment getItem(int i) {
        return contents.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCtx.getString(titlesResId[position]);
    }
}
