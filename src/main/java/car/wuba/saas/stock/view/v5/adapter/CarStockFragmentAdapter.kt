/*
 * Feeds a ViewPager pages straight from a given fragment list: page i is list element i, and the
 * page count is the list size.
 */
package car.wuba.saas.stock.view.v5.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CarStockFragmentAdapter(
    private val fm: FragmentManager,
    private val fragments: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fm) {

    // 返回对应位置的Fragment
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    // ViewPager中Fragment总数
    override fun getCount(): Int = fragments.size
}
