/*
 * Feeds a ViewPager from a caller-supplied list of fragments and a matching list of titles that
 * share the same positions. Swapping one fragment or the whole list calls notifyDataSetChanged.
 * Because getItemPosition reports every page as gone, the pager then rebuilds each visible page
 * through instantiateItem. That method removes any fragments found under the pager tags and adds
 * the list's current fragment in a fresh transaction.
 */
package car.wuba.saas.clue.shouche.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseFragment;

import java.util.List;

public class ShouCheFragmentAdapter  extends FragmentPagerAdapter {
    private Context mCtx;
    private FragmentManager fm;
    private List<Fragment> contents;
    private List<String> titles;


    public ShouCheFragmentAdapter(Context context,FragmentManager fm, List<Fragment> contents, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.mCtx = context;
        this.contents = contents;
        this.titles = titles;
    }

    public void setContents(int position,Fragment fragment) {
        contents.set(position,fragment);
        notifyDataSetChanged();
    }

    public void setContents(List<Fragment> contents) {
        this.contents.clear();
        this.contents = contents;
        notifyDataSetChanged();
    }

    public List<Fragment> getContents() {
        return contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Fragment getItem(int position) {

        return contents.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 强制重新加载Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Removal runs over every position, not only the one requested. Each fragment found under
        // any position's tag is cast to BaseFragment and taken out before the new page is added,
        // so fragments under these tags must extend BaseFragment.
        FragmentTransaction ft = fm.beginTransaction();
        for(int i = 0 ; i< this.getCount(); i++){
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            BaseFragment fragment = (BaseFragment)fm.findFragmentByTag(name);
            if(fragment != null){
                ft.remove(fragment);
            }
        }
        // The page fragment is added to the container without a tag. commitAllowingStateLoss does
        // not throw if the host has already saved its state.
        ft.add(container.getId(),getItem(position)).attach(getItem(position)).commitAllowingStateLoss();
        return getItem(position);
    }
    /**
     * Builds the tag format FragmentPagerAdapter uses for fragments it adds itself. For example,
     * container id 100 and item id 2 give "android:switcher:100:2", and the item id defaults to
     * the position.
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the ViewPager drop and re-create all pages
        // on each notifyDataSetChanged. This is what lets setContents show the new fragments.
        return POSITION_NONE;
    }

}
