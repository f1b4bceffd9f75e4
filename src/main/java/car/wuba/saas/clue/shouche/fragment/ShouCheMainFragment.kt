/*
 * Hosts a three-page list screen with a custom tab strip, and passes the refresh layout, pager and
 * app bar to a presenter that drives loading. The views are built in a fixed order in
 * onViewCreated. First the arguments pick the starting tab. Then the refresh layout, the pager
 * with its three ShouCheListFragment pages and the MagicIndicator navigator are configured. The
 * presenter is initialised last. The tab titles live in arrayList, which the navigator adapter
 * also reads, so it must be filled before the adapter is notified.
 */
package car.wuba.saas.clue.shouche.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheFragmentAdapter
import car.wuba.saas.clue.shouche.interfaces.IShouCheMainView
import car.wuba.saas.clue.shouche.presenter.ShouCheMainPresenter
import car.wuba.saas.clue.shouche.view.NoScrollViewPager
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ShouCheMainFragment : BaseFragment<ShouCheMainPresenter, IShouCheMainView>() ,IShouCheMainView{

    /**
     * Root view inflated in onCreateView and returned as this fragment's view.
     */
    var shouche_main_page :View? = null

    /**
     * The same list instance is handed to the navigator adapter below, so it must stay declared
     * above commonNavigatorAdapter, and it must be changed in place rather than replaced.
     */
    var arrayList = ArrayList<TabTitleItem>()

    /**
     * Navigator adapter that draws each tab title and turns taps into page changes plus an
     * analytics event.
     */
    val commonNavigatorAdapter = object : FitContentCenterIndicatorAdapter(arrayList) {
        override fun onTabSelected(index: Int) {
            super.onTabSelected(index)
            // Moves the pager with animation; requireView throws if this runs while the fragment
            // has no view.
            requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)?.setCurrentItem(index, true)
            // Maps positions 0, 1 and 2 to 1, 2 and 3 and logs one event per tab; any other index
            // logs nothing.
            when (index + 1) {
                1 -> AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_Great_tab)
                2 -> AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_All_tab)
                3 ->AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_Package_tab)
            }
        }

        override fun getTitleView(
            context: Context?,
            index: Int
        ): IPagerTitleView {
            // Each title is a CommonPagerTitleView wrapping a shared item layout, with its text
            // taken by index from the adapter's indicator list.
            val clipPagerTitleView = CommonPagerTitleView(context)
            clipPagerTitleView.setContentView(car.wuba.saas.ui.R.layout.ui_item_common_indicator)
            val view = clipPagerTitleView.findViewById<TextView>(car.wuba.saas.ui.R.id.tv_item_tab)!!
            indicatorList?.let {
                view.setText(it[index].getTabTitle())
            }
            clipPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {

                // Scale of a fully unselected title, 0.9412; a fully selected title uses 1.1.
                val mMinScale = 94.12f / 100

                override fun onSelected(
                    index: Int,
                    totalCount: Int
                ) {
                }

                override fun onDeselected(
                    index: Int,
                    totalCount: Int
                ) {
                }

                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                    // Weight and colour switch at once as soon as the tab starts leaving, while
                    // the size shrinks in step with the swipe.
                    view.paint.isFakeBoldText = false
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    view.setTextColor(Color.parseColor("#6E7488"))

                    // Interpolates from 1.1 at leavePercent 0 to 0.9412 at 1. For example, at 0.5
                    // it gives 1.1 − 0.1588 × 0.5 ≈ 1.0206.
                    view.scaleX = 1.1f + (mMinScale - 1.1f) * leavePercent
                    view.scaleY = 1.1f + (mMinScale - 1.1f) * leavePercent
                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                    view.paint.isFakeBoldText = true
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    view.setTextColor(Color.parseColor("#000000"))

                    // Mirror of onLeave, growing from 0.9412 at enterPercent 0 to 1.1 at 1, so a
                    // swipe's entering and leaving titles cross at about 1.0206 halfway.
                    view.scaleX = mMinScale + (1.1f - mMinScale) * enterPercent
                    view.scaleY = mMinScale + (1.1f - mMinScale) * enterPercent

                }
            })
            // Reports a 26dp-wide, 4dp-high box centred under the text for the navigator to use.
            // With a 60dp-wide text view starting at the title's left edge, left is offset by 17dp
            // and right by 43dp, a span of 26dp.
            clipPagerTitleView.contentPositionDataProvider = object : CommonPagerTitleView.ContentPositionDataProvider {
                override fun getContentLeft() =
                    clipPagerTitleView.left + (view.width - UIUtil.dip2px(context, 26.0)) / 2

                override fun getContentTop(): Int = clipPagerTitleView.bottom - UIUtil.dip2px(context, 4.0)

                override fun getContentRight() =
                    clipPagerTitleView.left + view.right - (view.width - UIUtil.dip2px(context, 26.0)) / 2

                override fun getContentBottom(): Int = clipPagerTitleView.bottom
            }

            // A tap goes through onTabSelected, so tapping moves the pager and logs the same
            // analytics event as a selection does.
            clipPagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onTabSelected(index)
                }
            })

            return clipPagerTitleView
        }

        // No indicator object is supplied; only the title views change on selection.
        override fun getIndicator(context: Context?): IPagerIndicator? {
            return null
        }

    }

    /**
     * Created lazily on first access in initView, when the fragment has a context, rather than at
     * construction.
     */
    val commonNavigator: CommonNavigator by lazy {
        CommonNavigator(context).apply {
            setAdapter(commonNavigatorAdapter)
        }
    }

    override fun createPresenter(): ShouCheMainPresenter =ShouCheMainPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The status bar setup is applied to the host activity every time the view is created.
        shouche_main_page = inflater.inflate(R.layout.shouche_main_page, container, false)
        StatusBarUtil.immersive(activity)
        StatusBarUtil.darkMode(activity, true)
        return shouche_main_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the starting tab must be parsed before initView selects it, and the
        // presenter starts only after the views are configured.
        parseParams()
        initView()
        mPresenter.initPresenter()
    }

    /**
     * Expects PARAMS to hold a String-to-String HashMap. TAB is a 1-based tab number, defaulting
     * to "1", and parseInt throws on a non-numeric value.
     */
    fun parseParams(){
        if(arguments?.getSerializable(PARAMS) != null){
            val param = arguments?.getSerializable(PARAMS)  as HashMap<String,String>
            mPresenter.intentIndex = Integer.parseInt(param.get(TAB) ?: "1")
        }
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.cr(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.cd(true)
        // Load-more uses a ClassicsFooter with the orange loading drawable, and both refresh and
        // load-more callbacks come from the presenter.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setRefreshFooter(ClassicsFooter(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.context).apply {
            setProgressResource(R.drawable.ui_orange_loading_icon)
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener(mPresenter.getOnLoadMoreListener())
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(mPresenter.getOnRefreshListener())
        requireView().findViewById<ImageView>(R.id.header_left)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes the whole host activity; activity!! throws if the fragment is detached.
                activity!!.finish()
            }

        })

        requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)?.let {
            // The page order here must match the titles list, the tab titles in
            // onVisitorNumberChange and the analytics mapping in onTabSelected. A null page from
            // newInstance is skipped.
            val fragmentPagerAdapter = ShouCheFragmentAdapter(
                it.context,
                fragmentManager,
                arrayListOf<Fragment>().apply {
                    ShouCheListFragment.newInstance(1)?.let { fragment -> add(fragment) }
                    ShouCheListFragment.newInstance(2)?.let { fragment -> add(fragment) }
                    ShouCheListFragment.newInstance(3)?.let { fragment -> add(fragment) }
                },
                arrayListOf<String>().apply {
                    add("优质")
                    add("全网")
                    add("批发")
                })
            it.adapter = fragmentPagerAdapter
            // With three pages, a limit of 2 keeps every page alive whichever one is shown.
            it.offscreenPageLimit = 2
            // The presenter receives every page change event.
            it.addOnPageChangeListener(mPresenter)
        }

        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)?.let{
            it.visibility = View.VISIBLE
            it.navigator = commonNavigator
        }

        // Links the pager's scroll progress to the navigator, which is what feeds onEnter and
        // onLeave their percentages during a swipe.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator)!!, requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!)

        // Fills the titles before the starting page is set, so the navigator has three tabs to
        // highlight.
        onVisitorNumberChange()
        // Converts the 1-based intentIndex to a pager position, so TAB "3" opens position 2.
        requireView().findViewById<ViewPager>(R.id.contentViewPager)!!.currentItem = mPresenter.intentIndex - 1

    }

    fun onVisitorNumberChange() {
        arrayList.apply {
            // Clearing first keeps repeated calls at three tabs instead of appending duplicates.
            arrayList.clear()
            add(object : TabTitleItem {
                override fun getTabTitle(): String = "优质"
                override fun getTabNumber(): String = ""
            })
            add(object : TabTitleItem {
                override fun getTabTitle(): String = "全网"
                override fun getTabNumber(): String = ""
            })
            add(object : TabTitleItem {
                override fun getTabTitle(): String = "批发"
                override fun getTabNumber(): String = ""
            })
        }
        // Rebuilds the navigator's title views from the refilled list.
        commonNavigatorAdapter.notifyDataSetChanged()
    }

    /**
     * View accessor for the presenter; it throws if the fragment is detached.
     */
    override fun getAc(): Activity{
        return activity!!
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        // Looks the view up on each call, so it throws when called before onViewCreated or after
        // the view is destroyed.
        return requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
    }

    /**
     * 获取viewpager
     */
    override fun getViewPager(): ViewPager {
        return requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!
    }

    /**
     * 获取AppBarLayout
     */
    override fun getAppBarLayout(): AppBarLayout {
        return requireView().findViewById<AppBarLayout>(R.id.appBarLayout)!!
    }

    /**
     * Forwards a result to a child page only when requestCode equals the current pager position.
     * It then goes to the fragment at that position in the adapter's list, and the log line prints
     * that list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!.currentItem){
            Log.d("ShouCheMainFragment" ,"size:" + (requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!.adapter as ShouCheFragmentAdapter).getContents())
            var contentViewPager =(requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!.adapter as ShouCheFragmentAdapter).getContents().get(requireView().findViewById<NoScrollViewPager>(R.id.contentViewPager)!!.currentItem)
            contentViewPager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Argument keys read by parseParams: PARAMS names the map and TAB names the tab number inside
     * it.
     */
    companion object {
        var TAB = "subTabIndex"
        var PARAMS="params"
    }
}
