/*
 * Feeds a ViewPager with HomeTabFeedFragment pages and keeps that page list in step with a new
 * list of beans. updateData drops fragments whose "key" argument matches no bean title. It then
 * rebinds the remaining fragments to beans by position and appends new fragments for the extra
 * beans. Because getItemPosition returns POSITION_NONE, the closing notifyDataSetChanged makes the
 * pager recreate every page.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.homev5.view.fragment.HomeTabFeedFragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabFeedPagerAdapter(
    val fm: FragmentManager,
    val mFragments: ArrayList<HomeTabFeedFragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun updateData(lists: ArrayList<HomeFunctionItemBean>) {
        //删除原来已经没有用的Fragment
        val iterator: MutableIterator<HomeTabFeedFragment> =
            mFragments.iterator()
        while (iterator.hasNext()) {
            val fragment: HomeTabFeedFragment = iterator.next()
            // A fragment with no arguments or no "key" gives null here, so it is kept only if some
            // bean has a null title.
            if (!isInArray(lists, fragment.getArguments()?.getString("key"))) {
                iterator.remove()
            }
        }
        if (mFragments.size > 0) {
            for (i in lists.indices) {
                // Survivors are matched by index, not by title: surviving [A, C] with lists [A, B,
                // C] gives C's fragment B's bean, and a new fragment is appended for C.
                if (mFragments.size > i) {
                    val b = Bundle()
                    b.putSerializable("key_bean", lists[i])
                    b.putString("key",lists[i].getTitle())
                    mFragments[i].arguments = b
                    mFragments[i].refreshData()
                } else {
                    mFragments.add(HomeTabFeedFragment.newInstance(lists[i]))
                }
            }
        } else {
            for (i in lists.indices) {
                mFragments.add(HomeTabFeedFragment.newInstance(lists[i]))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Linear scan over titles with ==, so a null key matches a null title and an empty list
     * matches nothing.
     */
    private fun isInArray(array: List<HomeFunctionItemBean>, key: String?): Boolean {
        val length = array.size
        for (i in 0 until length) {
            if (array[i].getTitle() == key) {
                return true
            }
        }
        return false
    }

    override fun getItemPosition(fragment: Any): Int {
        return POSITION_NONE
    }

}
