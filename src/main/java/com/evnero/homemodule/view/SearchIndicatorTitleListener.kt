/*
 * Animates one search tab title as the pager scrolls. The title losing selection turns normal
 * weight and shrinks from full size toward 0.88, while the title gaining selection turns bold and
 * grows back to full size. The selection and deselection callbacks add nothing to this.
 */
package com.evnero.homemodule.view

import android.graphics.Typeface
import android.widget.TextView
import com.evnero.homemodule.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class SearchIndicatorTitleListener(private val titleView: CommonPagerTitleView) : CommonPagerTitleView.OnPagerTitleChangeListener {
    val mMinScale: Float = 0.88f
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.paint.isFakeBoldText = false
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        // The scale moves linearly from 1.0 at leavePercent 0 to mMinScale at 1. For example, 0.5
        // gives 1 + (0.88 - 1) * 0.5 = 0.94.
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // Bold is set on every call, so the weight flips as soon as entering begins, while the
        // size changes gradually.
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.paint.isFakeBoldText = true
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // This mirrors onLeave: enterPercent 0 gives 0.88 and 1 gives 1.0. For example, 0.25 gives
        // 0.88 + 0.12 * 0.25 = 0.91.
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
        titleView.findViewById<TextView>(R.id.tvSearchIndicator)!!.scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
    }
}
