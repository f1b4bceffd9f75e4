/*
 * Supplies a fixed set of fragments as pager pages, with each page title read from a string
 * resource id.
 */
package car.wuba.saas.olpost.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CSTAllCarFragmentAdapter extends FragmentPagerAdapter {

    private Context mCtx;
    private List<Fragment> contents;
    private int[] titlesResId;

    public CSTAllCarFragmentAdapter(Context context, FragmentManager fragmentManager, List<Fragment> contents, int[] titlesResId) {
        super(fragmentManager);
        mCtx = context;
        this.contents = contents;
        this.titlesResId = titlesResId;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so contents must hold at least that many
        // fragments or getItem throws IndexOutOfBoundsException.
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
