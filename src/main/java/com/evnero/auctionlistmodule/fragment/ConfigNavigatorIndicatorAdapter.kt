/*
 * Handles clicks on the auction list's tab titles for its fragment: the click reaches
 * onTabSelected, which logs an analytics event for the tab's type, scrolls the fragment's pager to
 * that tab and then refreshes the fragment's current position.
 */
package com.evnero.auctionlistmodule.fragment

import android.view.View
import com.solrino.base.utils.MobClickAgentUtils
import com.solrino.base.widget.NoScrollViewPager
import com.evnero.auctionlistmodule.R
import com.evnero.auctionlistmodule.bean.ChannelListBean
import com.evnero.auctionlistmodule.view.AuctionListIndicatorAdapter
import com.evnero.auctionlistmodule.view.TabTitleItem

class ConfigNavigatorIndicatorAdapter(
    private val fragment: AuctionListFragment,
    private val tabTitleItems: ArrayList<Any>,
    list: List<TabTitleItem>
) : AuctionListIndicatorAdapter(list) {
    override fun onTabSelected(index: Int) {
        val dto: ChannelListBean.TabTypesBean = fragment.mTableTypes.get(index)
        // Ids 0, 1 and 2 each send their own event; any other id sends none but still switches the
        // page.
        when(dto.id){
            0 -> MobClickAgentUtils.uMAnalytics(fragment.activity, "SDK-SiteMerchantC")
            1 -> MobClickAgentUtils.uMAnalytics(fragment.activity, "SDK-SiteThirdC")
            2 -> MobClickAgentUtils.uMAnalytics(fragment.activity, "SDK-SiteBagC")
        }
        (fragment.mRootView.findViewById<View>(R.id.viewPager) as NoScrollViewPager).setCurrentItem(index, true)
        fragment.refreshCurrentPosition(null)
    }
}
