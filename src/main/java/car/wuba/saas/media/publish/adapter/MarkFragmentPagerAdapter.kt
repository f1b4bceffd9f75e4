/*
 * Serves CarPositionMarkFragment pages to a pager and lets the caller replace them all.
 * setFragments removes the old fragments in one executed transaction before refilling the list.
 * Because getItemPosition always returns POSITION_NONE, the notify that follows makes the pager
 * rebuild every page through getItem.
 */
package car.wuba.saas.media.publish.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import car.wuba.saas.media.publish.fragment.CarPositionMarkFragment

class MarkFragmentPagerAdapter(fm: FragmentManager, fragments: ArrayList<CarPositionMarkFragment>) : FragmentStatePagerAdapter(fm) {
    lateinit var fm: FragmentManager
    /**
     * This is the same ArrayList object the constructor received, so when setFragments clears and
     * refills it, the caller's list changes too.
     */
    lateinit var mFragments: ArrayList<CarPositionMarkFragment>

    init {
        this.fm = fm
        this.mFragments = fragments
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * Old fragments are removed and the removal is executed at once, before the list is swapped;
     * the pager is refreshed even when the new list is empty.
     */
    fun setFragments(lists: List<CarPositionMarkFragment>) {
        val ft = fm.beginTransaction()

        for (i in 0 until mFragments.size) {
            val fragment = mFragments[i] as CarPositionMarkFragment
            ft?.remove(fragment)
        }

        ft?.commit()
        fm.executePendingTransactions()
        mFragments.clear()
        mFragments.addAll(lists)
        notifyDataSetChanged()
    }

    private fun getFragmentPosition(key: String): Int {
        val index = mFragments.size

        for (i in 0 until index) {
            val fragment = this.mFragments[i]
            // Returns the first index whose fragment has a matching "key" argument; a fragment
            // with no arguments never matches, and -1 means nothing matched.
            if (key == fragment.arguments?.getString("key")) {
                return i
            }
        }

        return -1
    }

    override fun getItemPosition(fragment: Any): Int {
        return POSITION_NONE
    }
}
