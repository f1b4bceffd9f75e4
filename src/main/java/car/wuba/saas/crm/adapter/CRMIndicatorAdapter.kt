/*
 * Builds the tab titles and the underline indicator for a MagicIndicator CommonNavigator from a
 * list of TabTitleItem. getCount sizes the navigator from indicatorList, and getTitleView inflates
 * one title per index with an optional count badge. That title restyles itself as the pager
 * scrolls, while getIndicator supplies a fixed-size drawable line. indicatorList is read on every
 * call, so a reassigned list is what later calls see. Title clicks go to onTabSelected, an open
 * hook.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import car.wuba.saas.crm.R
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

open class CRMIndicatorAdapter(
    var indicatorList: List<TabTitleItem>,
) : CommonNavigatorAdapter() {
    /**
     * index must lie within indicatorList; the title text and badge text both come from that
     * entry.
     */
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val view = CommonPagerTitleView(context)
        view.setContentView(R.layout.crm_indicator_title)
        val tvIndicator: TextView = view.findViewById<TextView>(R.id.tvIndicator)!!
        val tvCount: TextView = view.findViewById<TextView>(R.id.tvCount)!!
        tvIndicator.text = indicatorList[index].getTabTitle()
        // TextUtils.isEmpty is true for null as well as "", so a missing number hides the badge
        // entirely.
        if(TextUtils.isEmpty(indicatorList[index].getTabNumber())) {
            tvCount.visibility = View.GONE
        } else {
            tvCount.visibility = View.VISIBLE
            tvCount.text = indicatorList[index].getTabNumber()
        }
        // Only when the badge shows are the title's start and end margins zeroed; the cast
        // requires the title's parent to be a ConstraintLayout, and a hidden badge keeps the
        // margins from the layout.
        if (tvCount.visibility == View.VISIBLE) {
            val layoutParams = tvIndicator.layoutParams
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = 0
            params.marginEnd = 0
            tvIndicator.layoutParams = params
        }

        view.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
            // Smallest scale a title reaches; 0.8 means a fully left tab is drawn at 80% size.
            val mMinScale = 0.8f
            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                // Weight and colour switch at once when leaving starts; only the scale follows
                // leavePercent.
                tvIndicator.paint.isFakeBoldText = false
                tvIndicator.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvIndicator.setTextColor(Color.parseColor("#333333"))
                // leavePercent 0 gives scale 1.0 and 1 gives 0.8; for example 0.5 gives 1.0 +
                // (-0.2 × 0.5) = 0.9.
                tvIndicator.scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
                tvIndicator.scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
            }

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                tvIndicator.paint.isFakeBoldText = true
                tvIndicator.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvIndicator.setTextColor(Color.parseColor("#000000"))
                // The mirror of onLeave: enterPercent 0 gives 0.8, 0.5 gives 0.9 and 1 gives full
                // size.
                tvIndicator.scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
                tvIndicator.scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
            }

            override fun onDeselected(index: Int, totalCount: Int) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
            }
        })
        view.setContentPositionDataProvider(object : CommonPagerTitleView.ContentPositionDataProvider {
            // Reports fixed values, 10dp for left and right and 0 for top and bottom, no matter
            // where the title text actually sits.
            override fun getContentRight(): Int {
                return UIUtil.dip2px(context, 10.0)
            }

            override fun getContentLeft(): Int {
                return UIUtil.dip2px(context, 10.0)
            }

            override fun getContentBottom(): Int {
                return 0
            }

            override fun getContentTop(): Int {
                return 0
            }
        })
        // The index captured when this title was built is what the click reports.
        view.setOnClickListener { onTabSelected(index) }
        return view
    }

    /**
     * The base adapter does nothing on a click, so tab switching only happens where this is
     * overridden.
     */
    open fun onTabSelected(index: Int) {
    }

    override fun getCount(): Int {
        return indicatorList.size
    }

    /**
     * context is forced non-null here, so a null context throws.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        val indicator = CommonPagerIndicator(context)
        indicator.setIndicatorDrawable(
            ResourcesCompat.getDrawable(context!!.resources, R.drawable.crm_indicator_line, null)
        )
        indicator.setMode(2)
        // The line is 11dp wide and 4dp tall, drawn with a 6dp vertical offset.
        indicator.setDrawableWidth(UIUtil.dip2px(context, 11.0).toFloat())
        indicator.setDrawableHeight(UIUtil.dip2px(context, 4.0).toFloat())
        indicator.setYOffset(UIUtil.dip2px(context, 6.0).toFloat())
        return indicator
    }

}
