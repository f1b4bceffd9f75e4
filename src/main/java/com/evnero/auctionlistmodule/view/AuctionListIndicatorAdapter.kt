/*
 * Builds the auction list's tab strip on the MagicIndicator navigator: getCount and getTitleView
 * turn each TabTitleItem into a clickable title, and getIndicator supplies the drawable shown
 * under the current tab. As the pager moves, the navigator drives each title's listener, so colour
 * changes on select and deselect while bold weight and scale follow the scroll percentage. Clicks
 * go to onTabSelected, which does nothing here and is left for subclasses.
 */
package com.evnero.auctionlistmodule.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator
import com.evnero.auctionlistmodule.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

open class AuctionListIndicatorAdapter(indicatorList: List<TabTitleItem>) :
    CommonNavigatorAdapter() {
    /**
     * Titles shown by the navigator; assigning a new list does not notify the navigator, so the
     * strip changes only after notifyDataSetChanged.
     */
    var indicatorList: List<TabTitleItem>

    /**
     * 获取Indicator
     *
     * @param context 上下文
     * @return 新建的indicator
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        val indicator = CommonPagerIndicator(context)
        val indicatorDrawable = ResourcesCompat.getDrawable(context!!.resources, R.drawable.auctionlist_list_indicator, null)
        indicator.setIndicatorDrawable(indicatorDrawable)
        indicator.mode = 2
        // The drawable is drawn at a fixed 16 x 8 dp, converted to pixels for the screen density.
        indicator.drawableWidth = UIUtil.dip2px(context, 16.0).toFloat()
        indicator.drawableHeight = UIUtil.dip2px(context, 8.0).toFloat()
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        titleView.setContentView(R.layout.auctionlist_indicator_title)
        val title: TextView = titleView.findViewById(R.id.tvAuctionListIndicator)!!
        // Index must be within indicatorList; the caption is set once here and is not updated
        // later.
        title.text = indicatorList[index].tabTitle
        titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
            val mMinScale = 0.93f
            override fun onSelected(index: Int, totalCount: Int) {
                // The selected title is opaque white and deselected ones are translucent white,
                // regardless of scroll progress.
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.setTextColor(Color.parseColor("#B3FFFFFF"))
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.getPaint().setFakeBoldText(true)
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // Scale grows linearly from 0.93 to 1 as the title enters, e.g. enterPercent 0.5
                // gives 0.93 + 0.07 * 0.5 = 0.965.
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.getPaint().setFakeBoldText(false)
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                // Mirror of onEnter: leavePercent 0 keeps scale 1, 0.5 gives 0.965 and 1 shrinks
                // it back to 0.93.
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                titleView.findViewById<TextView>(R.id.tvAuctionListIndicator)!!.scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
            }
        })
        titleView.setOnClickListener {
            // Reports the index captured when this view was built, so a reordered list needs fresh
            // title views.
            onTabSelected(index)
        }
        return titleView
    }

    override fun getCount(): Int {
        return indicatorList.size
    }

    open fun onTabSelected(index: Int) {
        // 点击标题时回调，由子类实现
    }

    init {
        this.indicatorList = indicatorList
    }
}
