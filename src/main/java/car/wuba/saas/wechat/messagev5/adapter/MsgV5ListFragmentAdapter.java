/*
 * Serves pager pages from a caller-supplied list of fragments with a parallel list of titles.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes the pager drop
 * and re-create its pages. instantiateItem then removes every fragment tagged for this container
 * and adds the requested one afresh, so a list swapped in through setContents replaces what is
 * shown.
 */
package car.wuba.saas.wechat.messagev5.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseFragment;

import java.util.List;

public class MsgV5ListFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;

    private Context mCtx;
    private List<Fragment> contents;
    private List<String> titles;

    public MsgV5ListFragmentAdapter(Context ctx, FragmentManager fm,
                                    List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        mCtx = ctx;
        this.contents = fragments;
        this.titles = titles;
    }

    public void setContents(int position, Fragment fragment) {
        // Replaces one entry in place; the position must already exist in the list, or set throws.
        this.contents.set(position, fragment);
        this.notifyDataSetChanged();
    }

    public void setContents(List<Fragment> fragments) {
        // Clears the old list before swapping in a different one, so a caller still holding the old
        // list sees it emptied.
        if (this.contents != fragments)
            this.contents.clear();
        this.contents = fragments;
        this.notifyDataSetChanged();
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
        // The titles list must have at least as many entries as contents, or paging past its end
        // throws.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // The default getItemId returns the position, so the tags take the form
        // "android:switcher:<containerId>:<position>". Any fragment found under such a tag must be
        // a BaseFragment, or the cast throws.
        for (int i = 0; i < getCount(); i++) {
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(name);
            if (fragment != null)
                ft.remove(fragment);
        }
        // Commits even if state has already been saved, at the cost that the change may be lost if
        // the state is later restored. attach makes a previously detached fragment visible again.
        ft.add(container.getId(), getItem(position),
                makeFragmentName(container.getId(), getItemId(position)))
                .attach(getItem(position))
                .commitAllowingStateLoss();
        return getItem(position);
    }

    private String makeFragmentName(int containerID, long id) {
        return "android:switcher:" + containerID + ":" + id;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on each data change, which forces instantiateItem to run again
        // for the new contents.
        return POSITION_NONE;
    }
}
