/*
 * Builds the two-tab title strip for the CRM detail screen inside a RecyclerView row. bindData
 * passes the binding, detail data and CRMDetailAdapter to initIndicator, which creates a
 * CommonNavigator whose adapter supplies one title view per tab plus a HomeFunctionIconIndicator.
 * A title click updates the adapter's selected index, then the activity's outer tabs quietly, and
 * 200 ms later moves the indicator through a FragmentContainerHelper. On each bind the indicator
 * starts at crmDetailAdapter.mTabSelectIndex, and binding does nothing when no CRMDetailActivityV2
 * is found.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.CarActivityUtils
import car.wuba.saas.crm.databinding.CrmDetailActivityTabIndicatorBinding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2
import car.wuba.saas.crm.view.activity.CRMDetailActivityV2
import car.wuba.saas.ui.viewpagerindicator.HomeFunctionIconIndicator

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TabIndicatorViewHolder(private val viewBinding: CrmDetailActivityTabIndicatorBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Null when findActivity returns null, which makes initIndicator return early.
     */
    val crmDetailActivityV2 =
        CarActivityUtils.findActivity(viewBinding.root.context) as CRMDetailActivityV2?

    private var isRefresh = false
    /**
     * Bound to the main looper, so the delayed indicator update runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Every bind builds a new navigator and helper, so the row always reflects the latest clue
     * count and stored tab index.
     */
    fun bindData(detailData: CRMDetailResultBeanV2.RespDataEntity, crmDetailAdapter: CRMDetailAdapter) {
        initIndicator(viewBinding, detailData, crmDetailAdapter)
    }


    /**
     * 初始化自定义导航指示器
     */
    private fun initIndicator(
        viewBinding: CrmDetailActivityTabIndicatorBinding,
        detailData: CRMDetailResultBeanV2.RespDataEntity,
        crmDetailAdapter: CRMDetailAdapter
    ) {
        //进行空判断
        val activity = crmDetailActivityV2 ?: return
        // Tab titles by index: 0 is follow-up and 1 is clues with a count, for example three clues
        // give "(3)" and a null list gives "(0)".
        val navigation = mutableListOf<String>()
        navigation.add("客户跟进")
        navigation.add("客户线索(${detailData.clues?.size ?: 0})")
        val magicIndicator = viewBinding.magicIndicator
        // The helper drives the indicator's selection state and is captured by the click handlers
        // created below.
        val mFragmentContainerHelper = FragmentContainerHelper(magicIndicator)
        //初始化 CommonNavigator
        val commonNavigator = CommonNavigator(activity)
        //设置是否平分屏幕
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Always 2, the size of the title list.
                return navigation.size
            }

            // Each tab inflates its own layout and fills tv_title from the title list at the same
            // index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(activity)
                commonPagerTitleView.setContentView(R.layout.crm_homepage_function_title_layout)
                val titleText =
                    commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
                titleText.text = navigation[index]
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Smallest scale used for an unselected title.
                    var mMinScale = 0.9412f
                    override fun onSelected(index: Int, totalCount: Int) {}
                    override fun onDeselected(index: Int, totalCount: Int) {}
                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 切换颜色并实现缩放
                        // 设置缩放，从1.0到mMinScale缩放
                        titleText.paint.isFakeBoldText = false
                        titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        titleText.setTextColor(Color.parseColor("#333333"))
                        // Shrinks from 1 toward mMinScale as the tab is left; at leavePercent 0.5
                        // the scale is 1 + (0.9412 - 1) × 0.5 ≈ 0.9706.
                        titleText.scaleX = 1f + (mMinScale - 1f) * leavePercent
                        titleText.scaleY = 1f + (mMinScale - 1f) * leavePercent
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                        // 切换颜色并实现缩放
                        // 设置加粗和缩放，从0.9412f缩放到1
                        titleText.paint.isFakeBoldText = true
                        titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        titleText.setTextColor(Color.parseColor("#000000"))
                        // Grows from mMinScale toward 1 as the tab is entered; at enterPercent 0.5
                        // the scale is ≈ 0.9706, and at 1 it is exactly 1.
                        titleText.scaleX = mMinScale + (1f - mMinScale) * enterPercent
                        titleText.scaleY = mMinScale + (1f - mMinScale) * enterPercent
                    }
                })
                // Clicks update the adapter first and the activity's tabs right away, while the
                // indicator moves only after the 200 ms delay.
                commonPagerTitleView.setOnClickListener { view: View? ->
                    //点击时更新选中的tab
                    crmDetailAdapter.selectTabIndex(index)
                    mHandler.postDelayed({
                        mFragmentContainerHelper.handlePageSelected(index)
                    }, 200)
                    activity.selectOutSideTabQuiet(index)

                }
                return commonPagerTitleView
            }

            // One indicator instance is shared across all tabs of this navigator.
            override fun getIndicator(context: Context): IPagerIndicator {
                //指示器填充
                val homeFunctionIconIndicator = HomeFunctionIconIndicator(context)
                return homeFunctionIconIndicator
            }
        }
        // Attaching the navigator makes the indicator call the adapter above to build its views.
        magicIndicator.navigator = commonNavigator
        //第一次进来调用方法一次
        mFragmentContainerHelper.handlePageSelected(crmDetailAdapter.mTabSelectIndex, false)
    }
}
