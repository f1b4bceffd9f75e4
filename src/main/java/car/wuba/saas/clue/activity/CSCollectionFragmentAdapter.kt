/*
 * Supplies a pager with three CSCollectionFragment pages. All three are built once in the
 * constructor, and each gets a carSourceType argument of 1, 2 or 3 in page order. getItem returns
 * the prebuilt instance for a position, and getCount is the list size.
 */
package car.wuba.saas.clue.activity

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import car.wuba.saas.clue.fragment.CSCollectionFragment

class CSCollectionFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragmentList: ArrayList<CSCollectionFragment> = ArrayList()

    override fun getItem(position: Int): CSCollectionFragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * The order of the adds fixes the page order, so position 0 carries type 1 and position 2
     * carries type 3.
     */
    init {
        val b1 = Bundle()
        b1.putInt("carSourceType", 1)
        val f1 = CSCollectionFragment()
        f1.arguments = b1
        fragmentList.add(f1)

        val b2 = Bundle()
        b2.putInt("carSourceType", 2)
        val f2 = CSCollectionFragment()
        f2.arguments = b2
        fragmentList.add(f2)

        val b3 = Bundle()
        b3.putInt("carSourceType", 3)
        val f3 = CSCollectionFragment()
        f3.arguments = b3
        fragmentList.add(f3)
    }
}
