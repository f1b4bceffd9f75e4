package com.evnero.auctionlistmodule.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * @Description 拍卖列表的分页适配器
 */
class AuctionListPagerAdapter(private val fragmentManager: FragmentManager, private val fragmentList:
 ArrayList<Fragment>, private val titleList: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {

    fun setFragments(fragmentList: ArrayList<Fragment>) {
        val ft = fragmentManager.beginTransaction()
        // The fragments currently held are removed before the new ones are installed, so the
        // pager does not find the old ones by tag and reattach them.
        for (fragment in this@AuctionListPagerAdapter.fragmentList) {
            ft.remove(fragment)
        }
        ft.commit()
        // Runs the removals now, before the pager asks for items again.
        fragmentManager.executePendingTransactions()
        this@AuctionListPagerAdapter.fragmentList.clear()
        this@AuctionListPagerAdapter.fragmentList.addAll(fragmentList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titleList must hold at least as many entries as fragmentList, or this throws.
        return titleList[position]
    }

    override fun getItemPosition(obj: Any): Int {
        // Every page is reported as changed, so all pages are rebuilt after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE
    }
}
