/*
 * Pages a list of fragments with matching titles inside a ViewPager, and lets callers swap one
 * page or the whole list. instantiateItem removes every fragment this adapter has tagged in the
 * container before adding the requested one. getItemPosition reports POSITION_NONE, so each
 * notifyDataSetChanged makes the pager rebuild all pages from the current list.
 */
package car.wuba.saas.wechat.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseFragment;

import java.util.List;

public class VisitorFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private List<Fragment> contents;
    private List<String> titles;
    private Context mCtx;

    public VisitorFragmentAdapter(Context mCtx, FragmentManager fm, List<Fragment> contents, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.mCtx = mCtx;
        this.contents = contents;
        this.titles = titles;
    }

    public void setContents(int index, Fragment fragment) {
        // Replaces the fragment at an existing index; an index outside the list throws.
        contents.set(index, fragment);
        notifyDataSetChanged();
    }

    public void setContents(List<Fragment> fragment) {
        // The old list is cleared only when a different list replaces it, so passing this
        // adapter's own list keeps its pages.
        if (contents != fragment) {
            contents.clear();
        }
        contents = fragment;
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
        // Titles are looked up by the same position, so the titles list must be at least as long
        // as contents.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A single transaction removes any fragment found under any of this adapter's tags, then
        // adds and attaches the requested one. commitAllowingStateLoss lets it commit even after
        // state has been saved. Any fragment found under these tags must be a BaseFragment, or the
        // cast throws.
        FragmentTransaction ft = fm.beginTransaction();
        for(int i=0;i<getCount();i++){
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(name);
            if(fragment != null){
                ft.remove(fragment);
            }
        }
        ft.add(container.getId(), getItem(position), makeFragmentName(container.getId(), getItemId(position)))
                .attach(getItem(position)).commitAllowingStateLoss();

        return getItem(position);
    }
    /**
     * A container id C and an item id 2 give "android:switcher:C:2".
     */
    private String makeFragmentName(int viewId,long index) { // 参数是容器ID和条目ID
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so after notifyDataSetChanged the pager drops all pages
        // and instantiates them again.
        return POSITION_NONE;
    }
}
