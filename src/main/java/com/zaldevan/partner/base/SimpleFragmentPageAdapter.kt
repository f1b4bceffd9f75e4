/*
 * Backs a ViewPager2 with one page per entry in titleResArray, so the array's length sets the page
 * count and the creator lambda builds each page's fragment from its position.
 */
package com.zaldevan.partner.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SimpleFragmentPageAdapter(
        activity: FragmentActivity,
        private val titleResArray: IntArray,
        private val fragmentCreator: (Int) -> Fragment
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return titleResArray.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentCreator(position)
    }

    /**
     * Returns the title resource at the same index as the page; a position outside the array
     * throws.
     */
    fun getTitleRes(position: Int): Int {
        return titleResArray[position]
    }
}
