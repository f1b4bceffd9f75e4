/*
 * Serves a fixed set of fragments as pager pages, each titled from a string resource resolved
 * through the stored context.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CRMFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> contents;
    private int[] titlesResId;
    private Context mCtx;


    public CRMFragmentAdapter(Context ctx, FragmentManager fm, List<Fragment> contents,int[] titlesResId) {
        super(fm);
        this.contents = contents;
        this.mCtx = ctx;
        this.titlesResId = titlesResId;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so contents needs at least as many fragments
        // as there are titles, or getItem fails with an index error.
        return titlesResId.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCtx.getString(titlesResId[position]);
    }

    @Override
    public Fragment getItem(int position) {
        return contents.get(position);
    }
}
