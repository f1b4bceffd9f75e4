/*
 * Feeds banner fragments to a ViewPager. In loop mode it reports Integer.MAX_VALUE pages and maps
 * each page to a list entry by modulo. Otherwise it reports one page per entry, but every page is
 * built from the first entry. setList bumps dataVersion, which together with getItemId and
 * POSITION_NONE forces all pages to be rebuilt. Fragments destroyed during an update are collected
 * and removed in one transaction in finishUpdate.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.view.common.fragment.BannerFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LoopFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<HomeFunctionItemBean> list;
    private boolean isCanLoop = false;
    private boolean isOriImage = false;
    private FragmentManager fm;
    private final List<Fragment> destroyedFragments = new ArrayList<>();
    private int dataVersion = 0;

    public LoopFragmentPagerAdapter(FragmentManager fm, List<HomeFunctionItemBean> list) {
        super(fm);
        this.fm = fm;
        this.list = list;
    }

    public LoopFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void setList(List<HomeFunctionItemBean> list) {
        this.list = list;
        dataVersion++;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The version goes in the high 32 bits, so version 2, position 5 gives 8589934597. A new
        // version therefore yields new fragment tags instead of reusing cached fragments.
        return ((long) dataVersion << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        destroyedFragments.add((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs after the superclass commits its own transaction; commitNowAllowingStateLoss
        // removes the fragments synchronously without throwing once state is saved.
        super.finishUpdate(container);
        if (!destroyedFragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : destroyedFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            destroyedFragments.clear();
        }
    }

    public void setUserOriImage(boolean isOriImage) {
        this.isOriImage = isOriImage;
    }

    public void setIsCanLoop(boolean canLoop) {
        this.isCanLoop = canLoop;
    }

    @Override
    public Fragment getItem(int position) {
        if (list == null || list.size() <= 0) {
            // With an empty or null list, a placeholder fragment is built from empty strings.
            return BannerFragment.newInstance("", "", "", true);
        }
        if (isCanLoop) {
            // With list size 3, position 7 maps to entry 1; the negative branch wraps a negative
            // remainder into range.
            int id = position % list.size();
            if (id < 0) {
                id = list.size() + id;
            }
            return BannerFragment.newInstance(list.get(id).getImageUrl(),
                    list.get(id).getClickUrl(), list.get(id).getTitle(), isOriImage);
        } else {
            return BannerFragment.newInstance(list.get(0).getImageUrl(),
                    list.get(0).getClickUrl(), list.get(0).getTitle(), isOriImage);
        }
    }

    @Override
    public int getCount() {
        return isCanLoop ? Integer.MAX_VALUE : list == null ? 0 : list.size();
    }

}
