/*
 * Hosts the home page: it inflates a layout with a pull-to-refresh container, a collapsing app
 * bar, a sticky count header and a feed pager, then hands these views to the presenter through the
 * view-interface getters. The presenter is built with the fragment lifecycle and attached only
 * after every view field is bound in initView, so presenter calls to the getters must come after
 * onCreateView. App bar offset changes go to the sticky header. A broadcast with the car-source
 * action calls refreshCurrentPage, which resets the app bar to the top and then reloads data. The
 * receiver is registered in onCreateView and removed in onDestroy.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.fragment

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.homev5.interfaces.HomePageViewV5
import air.com.wuba.cardealertong.car.android.homev5.presenter.CSTHomePresenterV5
import air.com.wuba.cardealertong.car.android.homev5.view.widget.CountStickyLayout
import car.wuba.saas.clue.shouche.view.NoScrollViewPager
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils
import air.com.wuba.cardealertong.common.utils.HomeGuideManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface
import car.wuba.saas.ui.headerview.CommonRefreshHeader
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeFragmentV5 : BaseFragment<CSTHomePresenterV5, HomePageViewV5>(), HomePageViewV5,
    CountStickyLayout.StickyListener, RefreshViewInterface,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Shared by the IntentFilter and the check in MainReceiver, so both must use this same value
     * or broadcasts are ignored.
     */
    private val ACTION_CHANGE_CAR_SOURCE = "sendCateIdChangeBroadcast"
    private lateinit var mCountStickyLayout: CountStickyLayout
    /**
     * Last app bar offset seen; starting at 0 (fully expanded) means an initial offset of 0 is not
     * forwarded.
     */
    private var mVerticalOffset: Int = 0
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mFeedViewPager: NoScrollViewPager
    private lateinit var mContainerLayout: FrameLayout
    private lateinit var mAppBar: AppBarLayout
    /**
     * Null while no receiver is registered; unregisterBroadcast sets it back to null, so a second
     * call does nothing.
     */
    private var mMainReceiver: MainReceiver? = null

    fun newPresenter(): CSTHomePresenterV5 {
        return CSTHomePresenterV5(lifecycle)
    }

    override fun createPresenter(): CSTHomePresenterV5 {
        return newPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView: View? = inflater.inflate(
            R.layout.cst_homepage_fragment_v5,
            container,
            false
        )
        // Detaches the inflated view from any parent it may already have, because the framework
        // adds the returned view to the container itself.
        val parent = contentView?.parent
        (parent as? ViewGroup)?.removeView(contentView)
        // view可能为null
        contentView?.let {
            // Order matters: initView binds the lateinit fields and attaches the presenter before
            // the receiver exists, and the receiver's refresh reads refreshLayout and mAppBar.
            initView(it)
            initListener()
            registerBroadcast()
        }

        return contentView
    }

    private fun initView(contentView: View) {
        refreshLayout = contentView.findViewById(R.id.refreshLayout)!!
        // 设置刷新header
        val commonHeader = CommonRefreshHeader(activity)
        commonHeader.setBackgroundView(contentView.findViewById(R.id.iv_background))
        refreshLayout.setRefreshHeader(commonHeader)

        mCountStickyLayout = contentView.findViewById(R.id.header_sticky_count)!!
        mCountStickyLayout.setStickyListener(this)
        mContainerLayout = contentView.findViewById(R.id.fl)!!
        mFeedViewPager = contentView.findViewById(R.id.vp_feed)!!
        this.mAppBar = contentView.findViewById(R.id.app_bar)!!
        mAppBar.addOnOffsetChangedListener(this)
        // Attaching after all views are bound lets the presenter call getRefreshLayout,
        // getStickLayout and the other getters without reading an uninitialized lateinit property.
        mPresenter.attachView()
        // The guide manager is a shared singleton, so it is initialized only the first time any
        // instance gets here.
        if (!HomeGuideManager.getInstance().isInitialized()) {
            HomeGuideManager.getInstance().initialize()
        }
    }

    private fun registerBroadcast() {
        // Removing any earlier receiver first keeps at most one registered if onCreateView runs
        // again.
        unregisterBroadcast()
        mMainReceiver = MainReceiver()
        var intentFilter = IntentFilter(ACTION_CHANGE_CAR_SOURCE)
        context?.registerReceiver(
            mMainReceiver,
            intentFilter
        )
    }

    private fun unregisterBroadcast() {
        try {
            if (mMainReceiver != null) {
                context?.unregisterReceiver(
                    mMainReceiver
                )
                mMainReceiver = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class MainReceiver : BroadcastReceiver() {

        /**
         * Inner class so it can call the fragment's refreshCurrentPage; the current select type is
         * passed as the reason, which that method does not read.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (TextUtils.equals(intent?.action, ACTION_CHANGE_CAR_SOURCE)) {
                // 实时调整车源类型
                refreshCurrentPage(SelectTypeUtils.getSelectType(context).toString())
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mPresenter.onHiddenChanged(hidden)
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun getViewContext(): Context = activity!!

    override fun showLoading(isShow: Boolean) {
        setOnBusy(isShow)
    }

    override fun getAppBarLayout(): AppBarLayout {
        return mAppBar
    }

    override fun getFeedViewPager(): ViewPager {
        return mFeedViewPager
    }

    override fun resetPullState() {
        // A delay of 0 closes the refresh header immediately.
        refreshLayout.finishRefresh(0)
    }

    override fun showErrorDialog(errorMsg: String) {
        WBToast.make(activity, errorMsg, Style.FAIL).show()
        // Also closes any pull refresh in progress, so the header does not stay open after a
        // failure.
        resetPullState()
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getStickLayout(): CountStickyLayout {
        return mCountStickyLayout
    }

    override fun getContainerLayout(): FrameLayout {
        return mContainerLayout
    }

    override fun updatePot(hasPot: Boolean) {
        // 不实现
    }

    override fun onStickyChanged(stuck: Boolean) {

    }


    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Example: repeated offsets of -40 are skipped; a move to -120 stores -120 and passes it
        // to the sticky header. Offsets are 0 when expanded and grow negative as the bar
        // collapses.
        if (appBarLayout != null && mVerticalOffset != verticalOffset) {
            mVerticalOffset = verticalOffset
            mCountStickyLayout.updateByScroll(verticalOffset)
        }
    }

    private fun initListener() {

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcast()
    }

    override fun getFragment(): HomeFragmentV5 = this

    /**
     * 由外部触发刷新
     */
    override fun refreshCurrentPage(reason: String?) {
        if (refreshLayout != null) {
            // When hidden, the presenter reloads data directly with no refresh animation. When
            // visible, autoRefresh starts the pull-to-refresh header instead.
            if (isHidden) {
                scrollToTop(true)
                mPresenter.refreshData()
            } else {
                scrollToTop(true)
                refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Moves the app bar by setting its behavior's offset: 0 expands it fully and -height collapses
     * it, e.g. a 600px bar gets -600. If the layout behavior is not an AppBarLayout.Behavior,
     * nothing changes.
     */
    private fun scrollToTop(top: Boolean) {
        var lp: CoordinatorLayout.LayoutParams =
            this.mAppBar.getLayoutParams() as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        if (behavior != null && behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior: AppBarLayout.Behavior = behavior
            if (top) {
                appBarLayoutBehavior.setTopAndBottomOffset(0)
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-mAppBar.getHeight())
            }

        }
    }
}
