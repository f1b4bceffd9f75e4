/*
 * Builds the search-result tab strip, with one title view for each entry in indicatorList showing
 * its title and, when positive, its count. Each title view gets a SearchIndicatorTitleListener for
 * the scale and bold effect, and forwards clicks to onTabSelected. onTabSelected does nothing
 * here, so subclasses can override it to react to taps. updateCount changes one entry's count and
 * notifies the navigator, so the title views can show the new number.
 */
package com.evnero.homemodule.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator
import com.evnero.homemodule.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 搜索结果指示器
 *
 */
open class HomeSearchResultIndicatorAdapter(var indicatorList: List<TabTitleItemImp>) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return indicatorList.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        commonPagerTitleView.setContentView(R.layout.home_search_result_indicator_title)
        val title = indicatorList
        commonPagerTitleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.text = title.get(index).tableTitle
        // A count of zero or below hides the badge with INVISIBLE rather than GONE, so the badge
        // keeps its space and the title's layout width stays the same.
        if (title.get(index).tabNum > 0) {
            commonPagerTitleView.findViewById<TextView>(R.id.tvSearchCount)!!.text = title.get(index).tabNum.toString()
            commonPagerTitleView.findViewById<TextView>(R.id.tvSearchCount)!!.visibility = View.VISIBLE
        } else {
            commonPagerTitleView.findViewById<TextView>(R.id.tvSearchCount)!!.visibility = View.INVISIBLE
        }
        commonPagerTitleView.onPagerTitleChangeListener = SearchIndicatorTitleListener(commonPagerTitleView)
        commonPagerTitleView.setOnClickListener { onTabSelected(index) }
        return commonPagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = CommonPagerIndicator(context)
        indicator.indicatorDrawable = ResourcesCompat.getDrawable(context!!.resources, R.drawable.home_indictor_search, null)
        indicator.mode = 2
        // The indicator drawable is 20dp wide and 4dp high, converted to pixels for the current
        // screen density.
        indicator.drawableWidth = UIUtil.dip2px(context, 20.0).toFloat()
        indicator.drawableHeight = UIUtil.dip2px(context, 4.0).toFloat()
        return indicator
    }

    open fun onTabSelected(index: Int) {
    }

    /**
     * 设置指定title的计数个数
     *
     * @param index 搜索结果指示器index
     * @param totalCount  计数个数
     */
    fun updateCount(index: Int, totalCount: Int) {
        // index must lie within indicatorList, or get throws. The entry is changed in place, so a
        // caller holding the same TabTitleItemImp objects sees the new count too.
        indicatorList.get(index).tabNum = totalCount
        notifyDataSetChanged()
    }

    /**
     * Mutable per-tab data: tabNum is the badge count, shown only above zero, and tableTitle is
     * the tab's text.
     */
    class TabTitleItemImp(var tabNum: Int, var tableTitle: String)
}
