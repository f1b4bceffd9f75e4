/*
 * Shows a pager of HomeFeedFragment pages held in a list that the caller owns, and brings that
 * list in line with a new list of function items. updateData first removes fragments whose "key"
 * argument is not the title of any new item. It then rebinds the remaining fragments by index,
 * appends new fragments for any extra items, and notifies the pager. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild its pages from
 * getItem.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.homev5.view.fragment.HomeFeedFragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.io.Serializable

class FeedFragmentPagerAdapter(
    val fm: FragmentManager,
    val mFragments: ArrayList<HomeFeedFragment>
) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    /**
     * With POSITION_NONE, every page counts as changed after notifyDataSetChanged, so fragments
     * that were reordered, rebound or removed appear at their new positions.
     */
    override fun getItemPosition(fragment: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun updateData(lists: ArrayList<HomeFunctionItemBean>) { //删除不存在的
        // Removal goes through the iterator so the list can shrink while it is walked. A fragment
        // with no arguments yields a null title.
        val iterator = mFragments.iterator()
        while (iterator.hasNext()) {
            val mHomeFeedFragment = iterator.next()
            val args = mHomeFeedFragment.arguments
            val title = args?.getString("key")
            if (!isInArray(lists, title)) {
                iterator.remove()
            }
        }
        val mFragmentsSize = mFragments.size
        if (mFragmentsSize > 0) {
            // Survivors are matched by index, not by title. For example, fragments [A, C] and
            // items [A, B, C] give: index 0 rebinds A, index 1 (the old C) gets B's bean, and
            // index 2 is a new fragment for C.
            for (i in lists.indices) {
                if (mFragments.size > i) {
                    val args = Bundle()
                    args.putSerializable("key_bean", lists[i])
                    args.putString("key", lists[i].title)
                    mFragments[i].arguments = args
                    mFragments[i].refreshData()
                } else {
                    mFragments.add(HomeFeedFragment.newInstance(lists[i]))
                }
            }
        } else {
            for (i in lists.indices) {
                mFragments.add(HomeFeedFragment.newInstance(lists[i]))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A linear scan with ==, which compares String content, so a null key matches only an item
     * whose title is null.
     */
    private fun isInArray(
        array: List<HomeFunctionItemBean>,
        key: String?
    ): Boolean {
        for (i in array.indices) {
            if (array[i].title == key) {
                return true
            }
        }
        return false
    }
}
