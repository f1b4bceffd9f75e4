/*
 * Feeds a ViewPager one fragment and one title per index from the two constructor lists, and can
 * replace the fragment set while running. setFragments detaches the old fragments, then clears and
 * refills the constructor's fragment list in place before notifying. Because getItemPosition
 * reports every page as gone, the pager then drops and rebuilds each page from getItem.
 */
package com.evnero.homemodule.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class HomeSearchPagerAdapter(private val fragmentManager: FragmentManager, private val fragmentList: ArrayList<Fragment>,
                             private val titleList: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Removes the old fragments held in fragmentList from the manager,
     * then swaps the list contents in place.
     */
    fun setFragments(fragmentList: ArrayList<Fragment>) {
        val ft = fragmentManager.beginTransaction()
        for (f in this.fragmentList) {
            ft.remove(f)
        }
        ft.commit()
        // Runs the removal now, so the manager no longer holds the old fragments when the pager
        // asks for the new ones.
        fragmentManager.executePendingTransactions()
        this.fragmentList.clear()
        this.fragmentList.addAll(fragmentList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
