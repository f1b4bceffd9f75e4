/*
 * Builds the tab strip for a messages screen. A nested adapter turns each item of the inherited
 * indicatorList into a pager title view that shows a title and a count. As the pager scrolls, it
 * changes the title's weight, color and scale, and it gives the navigator library the bounds of a
 * narrow strip under the text. Tapping a title goes through onTabSelected, which switches the
 * fragment's ViewPager to that page and logs an analytics event for the first two tabs. No
 * indicator view is drawn, because getIndicator returns null.
 */
package car.wuba.saas.wechat.messagev5.fragment

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem
import car.wuba.saas.wechat.R
import car.wuba.saas.wechat.imcore.event.IMEvent
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MsgV5MainFragment : Fragment() {
    private inner class TabIndicatorAdapter(list: List<TabTitleItem?>?) : FitContentCenterIndicatorAdapter(list) {
        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)

            // load custom layout
            commonPagerTitleView.setContentView(car.wuba.saas.ui.R.layout.ui_item_indicator)
            // The !! makes a layout that lacks either id fail at once with a NullPointerException.
            val titleText = commonPagerTitleView.findViewById<TextView>(car.wuba.saas.ui.R.id.tv_item_tab)!!
            val tvTabNumber = commonPagerTitleView.findViewById<TextView>(car.wuba.saas.ui.R.id.tv_item_tab_number)!!
            context?.resources?.let { tvTabNumber.setTextColor(it.getColor(R.color.wechat_color_666666)) }
            val list = indicatorList
            if (list != null) {
                titleText.text = list[index].getTabTitle()
                val number = list[index].getTabNumber()
                // The count arrives as a string. Values below 1 clear the badge text, so "0" shows
                // nothing and "3" shows "3".
                if (number.toInt() < 1) {
                    tvTabNumber.text = ""
                } else {
                    tvTabNumber.text = number
                }
            }

            // listener scale and color change
            commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                // This is the scale of an unselected title, relative to 1.0 for the selected one.
                val mMinScale = 0.9412f

                override fun onSelected(index: Int, totalCount: Int) {}
                override fun onDeselected(index: Int, totalCount: Int) {}
                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    titleText.paint.isFakeBoldText = false
                    titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    titleText.setTextColor(commonPagerTitleView.resources.getColor(R.color.wechat_color_333333))
                    // The scale shrinks linearly as the page leaves. For example, leavePercent 0.5
                    // gives 1 + (-0.0588 × 0.5) ≈ 0.971, and 1.0 reaches mMinScale.
                    titleText.scaleX = 1 + (mMinScale - 1) * leavePercent
                    titleText.scaleY = 1 + (mMinScale - 1) * leavePercent
                }

                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    titleText.paint.isFakeBoldText = true
                    titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    titleText.setTextColor(commonPagerTitleView.resources.getColor(R.color.wechat_color_FF552E))
                    // This mirrors onLeave: enterPercent 0 starts at 0.9412 and 1 ends at 1.0, so
                    // a title entering and one leaving pass through the same scales.
                    titleText.scaleX = mMinScale + (1 - mMinScale) * enterPercent
                    titleText.scaleY = mMinScale + (1 - mMinScale) * enterPercent
                }
            })

            // modify anchor position
            commonPagerTitleView.setContentPositionDataProvider(object : CommonPagerTitleView.ContentPositionDataProvider {
                override fun getContentTop(): Int {
                    // The content area is a 4dp-high band ending at the title view's bottom edge.
                    return commonPagerTitleView.bottom - UIUtil.dip2px(context, 4.0)
                }

                override fun getContentLeft(): Int {
                    // This centers a 26dp span under the text. At density 3, 26dp is 78px, so a
                    // 100px-wide text gives an inset of (100 - 78) / 2 = 11px.
                    return commonPagerTitleView.left + (titleText.width - UIUtil.dip2px(context, 26.0)) / 2
                }

                override fun getContentRight(): Int {
                    // The right edge uses the same inset, measured back from the text's right
                    // edge.
                    return commonPagerTitleView.left + titleText.right - (titleText.width - UIUtil.dip2px(context, 26.0)) / 2
                }

                override fun getContentBottom(): Int {
                    return commonPagerTitleView.bottom
                }
            })

            // set click listener
            commonPagerTitleView.setOnClickListener { onTabSelected(index) }
            return commonPagerTitleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator? {
            return null
        }

        /**
         * Click listeners reach this method. If the fragment's view is null, the page is not
         * switched, but the event for tab 0 or 1 is still logged. Other indices log nothing.
         */
        override fun onTabSelected(number: Int) {
            super.onTabSelected(number)
            val viewPager = view?.findViewById<ViewPager>(R.id.contentViewPager)
            viewPager?.setCurrentItem(number, true)
            when (number) {
                0 -> AnalyticsAgent.getInstance().onEvent(
                    activity, "xxweiliao", IMEvent.IMVisitorALLUV.xxweiliao_quanbu
                )
                1 -> AnalyticsAgent.getInstance().onEvent(
                    activity, "xxweiliao", IMEvent.IMVisitorALLUV.xxweiliao_weihuifu
                )
            }
        }
    }
}
