/*
 * Builds a second tab strip, for time tabs, in the same way as the auction list adapter but from
 * TableTitleBean items. Each title shows selectTitle when its bean is marked selected and title
 * otherwise, chosen when the view is built; updateList swaps the list and notifies the navigator
 * so it rebuilds the titles with the new captions. Colour is not changed on selection; only bold
 * weight and scale follow the pager's scroll, and clicks go to onTabSelected for subclasses.
 */
package com.evnero.auctionlistmodule.view

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator
import com.evnero.auctionlistmodule.R
import com.evnero.auctionlistmodule.bean.TableTitleBean
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

open class AuctionListTimeIndicatorAdapter(indicatorList: List<TableTitleBean>) : CommonNavigatorAdapter() {

    var indicatorList: List<TableTitleBean> = indicatorList

    /**
     * Callers set the selected bean before calling this; notifyDataSetChanged lets the attached
     * navigator rebuild its titles through getCount and getTitleView, which is where the isSelect
     * flag is read.
     */
    fun updateList(indicatorList: List<TableTitleBean>) {
        this.indicatorList = indicatorList
        notifyDataSetChanged()
    }

    override fun getCount(): Int = indicatorList.size

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = CommonPagerIndicator(context)
        val indicatorDrawable =
            ResourcesCompat.getDrawable(
                context!!.resources,
                R.drawable.auctionlist_indictor_time,
                null
            )
        indicator.setIndicatorDrawable(indicatorDrawable)
        indicator.mode = 2
        // A wider, thinner bar than the auction list's, fixed at 20 x 4 dp in pixels.
        indicator.drawableWidth = UIUtil.dip2px(context, 20.0).toFloat()
        indicator.drawableHeight = UIUtil.dip2px(context, 4.0).toFloat()
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        titleView.setContentView(R.layout.auctionlist_indicator_title_time)
        val title: TextView = titleView.findViewById(R.id.tvAuctionListIndicator)!!
        // E.g. a bean with isSelect true shows selectTitle; flipping isSelect later has no effect
        // until the views are rebuilt.
        title.text = if (indicatorList[index].isSelect) indicatorList[index].selectTitle else indicatorList[index].title
        titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
            val mMinScale = 0.93f
            // Left empty: selection alone changes neither colour nor caption here.
            override fun onSelected(index: Int, totalCount: Int) {

            }

            override fun onDeselected(index: Int, totalCount: Int) {
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.paint.isFakeBoldText = true
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!
                    .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Same linear ramp as the auction list titles: enterPercent 0 gives 0.93 and 1
                // gives full size.
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleX =
                    mMinScale + (1.0f - mMinScale) * enterPercent
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleY =
                    mMinScale + (1.0f - mMinScale) * enterPercent
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.paint.isFakeBoldText = false
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!
                    .typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // leavePercent 1 returns the title to 0.93, the size an entering title starts
                // from.
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleX =
                    1.0f + (mMinScale - 1.0f) * leavePercent
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleY =
                    1.0f + (mMinScale - 1.0f) * leavePercent

            }
        })
        titleView.setOnClickListener {
            // Reports the build-time index; what selecting a tab does is left to the subclass.
            onTabSelected(index)
        }
        return titleView
    }

    /**
     * 点击标题时回调，由子类实现
     */
    open fun onTabSelected(index: Int) {

    }


}
