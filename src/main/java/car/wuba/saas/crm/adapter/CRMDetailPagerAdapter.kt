/*
 * Pages a fixed list of fragments through a FragmentPagerAdapter, with the title for each page
 * paired by the same index. The constructor throws when the two lists differ in size, so
 * getPageTitle stays within range for every page.
 */
package car.wuba.saas.crm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CRMDetailPagerAdapter(fragmentManager: FragmentManager, val fragments: List<Fragment>, val titles: List<String>) : FragmentPagerAdapter(fragmentManager) {
    init {
        if (fragments.size != titles.size) {
            throw IllegalArgumentException("Fragment的个数必须与Title的个数相同")
        }
    }
    /**
     * Returns the stored instance for the page, so the count and items come directly from the list
     * passed in.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
