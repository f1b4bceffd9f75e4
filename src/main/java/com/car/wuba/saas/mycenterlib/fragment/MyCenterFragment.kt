/*
 * Runs the personal-center screen: a pull-to-refresh scroll area with a styled header (background
 * image, avatar, category label, VIP badge) above a one-column card list. MyCenterPresenter drives
 * it through the IMyCenterView callbacks. onViewCreated builds the views and listeners first and
 * only then calls mPresenter.init(); after that the presenter pushes loading, empty and error
 * states, membership styling and head info back in, and reads the adapter and views through the
 * getters. The category label opens a dialog, and an Apollo event from it becomes a new label plus
 * a refresh request. Scrolling slides the header background up by at most 300dp.
 */
package com.car.wuba.saas.mycenterlib.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.headerview.CommonRefreshHeader
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.JudgeNestedScrollView
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import car.wuba.saas.wechat.model.AICSUnreadCountBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.adapter.MyCenterAdapter
import com.car.wuba.saas.mycenterlib.common.MyCenterGuideManager
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.log.MyCenterEvent
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.LeiBieModel
import com.car.wuba.saas.mycenterlib.presenter.MyCenterPresenter
import com.car.wuba.saas.mycenterlib.router.JumpHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/**
 * Fragment that is both the view half of MyCenterPresenter and a RefreshViewInterface, so outside
 * code can ask it to scroll up and reload.
 */
class MyCenterFragment : BaseFragment<MyCenterPresenter, IMyCenterView>(), RefreshViewInterface,IMyCenterView {


    /**
     * Scroll position seen at the previous scroll callback, clamped to maxDragHeight while the
     * header image is still moving.
     */
    private var lastScrollY = 0
    /**
     * How far the header image has been shifted up, in pixels, between 0 and maxDragHeight.
     */
    private var mScrollY = 0

    /**
     * Largest upward shift of the header background: 300dp in pixels, for example 900 px at
     * density 3.
     */
    private var maxDragHeight = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(300f)
    lateinit var  mAdapter: MyCenterAdapter
    private var varyViewHelperController:WhiteBGViewHelper? = null
    lateinit var gridLayoutManager:GridLayoutManager
    /**
     * Base translation of the header image; nothing in this class changes it, so it stays 0 and
     * translationY becomes simply -mScrollY.
     */
    private var mOffset = 0
    /**
     * Created on first use by getActivityViewModel and reused for every later lookup.
     */
    var mFragmentProvider: ViewModelProvider? = null
    /**
     * Model passed to the category dialog. It is created on a click when null and set back to null
     * when the dialog is dismissed, so each opening starts from a fresh model.
     */
    var currLeiBieModel: LeiBieModel? = null
    /**
     * Guards the single Apollo subscription made in the dialog's onShow, so that opening the
     * dialog again does not add handlers that would each react to one selection.
     */
    private var leiBieListenerRegistered = false
    // The list is looked up once: the loading, empty and error views take its place in the
    // layout, where findViewById no longer finds it.
    private val recyclerview: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.recyclerview)!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mycenter_fragment_layout, container, false)
    }

    /**
     * Order matters here: initView installs the adapter, the refresh listener and the placeholder
     * helper before mPresenter.init() runs, because the presenter's callbacks such as
     * showLoadingView use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requestApplyInsets exists only from API 20, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 20) {
            view.requestApplyInsets()
        }
        // initView already calls the presenter through setTopLisenter, so mPresenter must exist by
        // the time onViewCreated runs.
        initView(view)
        mPresenter.init()
    }

    /**
     * Wires up the refresh header, the top icons, the list with its adapter and span lookup, the
     * category dialog, the placeholder helper and the header-image scroll effect.
     */
    private fun initView(view: View ) {
        MyCenterGuideManager.getInstance().isFragmentShow = true
        val commonRefreshHeader = CommonRefreshHeader(ac)
        // The refresh header gets the top background image, so the header can work with it while
        // the user pulls.
        commonRefreshHeader.setBackgroundView(requireView().findViewById(R.id.myCenterTopBg) as ImageView?)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setRefreshHeader(commonRefreshHeader)
        // Starts with status-bar dark mode off; the header-moving callback below turns it on.
        StatusBarUtil.darkMode(requireView().context as Activity,false)
        setTopLisenter()
        // Only pull-to-refresh is used, so load-more is switched off and the onLoadMore override
        // does nothing further.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setEnableLoadMore(false)
        gridLayoutManager = GridLayoutManager(ac, 1)
        mAdapter = MyCenterAdapter(ac,this,mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnMultiPurposeListener(object :
            SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                // Pull-to-refresh reloads the selected category with false as the first argument;
                // the retry buttons in showNoDataView and showNetworkError pass true instead.
                mPresenter.refreshData(false,mPresenter.getSelectedCateId())
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
            }

            override fun onHeaderMoving(
                refreshHeader: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                extendHeight: Int
            ) {
                // Each of the three branches turns status-bar dark mode on, so while the header
                // moves the result does not depend on dragging or offset.
                if (isDragging) {
                    StatusBarUtil.darkMode(requireView().context as Activity, true)
                }else if (offset == 0){
                    StatusBarUtil.darkMode(requireView().context as Activity, true)
                }else{
                    StatusBarUtil.darkMode(requireView().context as Activity, true)
                }
            }
        })
        // The grid has a single span, so a span size of 1 makes every card fill a whole row
        // whatever its view type.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                try {
                    // 每种卡片都占一格
                    val itemViewType = mAdapter.getItemViewType(position)
                    if (itemViewType == EnumMyCenterCard.RESOURCE_WODEFUWU.getValue()
                        || itemViewType == EnumMyCenterCard.RESOURCE_GUANLISHEZHI.getValue()) {
                        return 1
                    }
                    return 1
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                // Reached only when getItemViewType throws IndexOutOfBoundsException for a
                // position the adapter no longer holds; that position then gets span size 0.
                return 0
            }
        }
        // The category label closes any guide popup first, then builds a top-anchored dialog that
        // closes on an outside tap and emits it together with currLeiBieModel.
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.setOnClickListener {
            MyCenterGuideManager.getInstance().dimissWindow()
            // After the first dismiss the model is null again, so each opening hands the dialog a
            // new LeiBieModel whose itemList starts empty.
            if (currLeiBieModel == null) {
                currLeiBieModel = LeiBieModel()
                currLeiBieModel!!.itemList = mutableListOf()
            }
            val japan = JAPAN().setLayout(R.layout.mycenter_dialog_leibie).setGravity(Gravity.TOP)
                .setCanceledTouchOutside(true).setHiddenAnimationEnabled(true).build()
            // The dialog and model go out on the "MyCenterLeiBieDialogActivity_event" event before
            // the lifecycle listener is attached to this new dialog instance.
            Apollo.emit("MyCenterLeiBieDialogActivity_event", japan, currLeiBieModel)
            japan.setOnDialogLifecycleListener(object : DialogLifecycleListener {
                override fun onViewCreated(dialogView: View) {

                }

                override fun onShow(dialogView: View) {
                    // The listener is registered the first time the dialog is shown. The position from
                    // the callback indexes currLeiBieModel.itemList, so that list must already
                    // hold the entry for the chosen position.
                    if (leiBieListenerRegistered) return
                    leiBieListenerRegistered = true
                    // The handler reads currLeiBieModel at the moment a selection arrives, not
                    // when it was registered, and the model becomes null again on dismiss. Only
                    // DialogCallBackItemBean payloads are handled.
                    Apollo.on("contact_dialog_listener") {
                        if (it is DialogCallBackItemBean) {
                            val i = it.position
                            requireView().findViewById<TextView>(R.id.tv_leibie)!!.text =
                                currLeiBieModel!!.itemList.get(i).name
                            // After the label changes, a LEIBIE_INFO refresh is sent on
                            // "MyCenterFragment_event" so the content can follow the new category.
                            Apollo.emit(
                                "MyCenterFragment_event",
                                EnumMyCenterCardRefresh.LEIBIE_INFO
                            )
                        }
                    }
                }

                // Dismissal drops the model and gives the list its full height back through
                // resetRecyclerviewHeight.
                override fun onDismiss(dialogView: View) {
                    currLeiBieModel = null
                    resetRecyclerviewHeight()
                }
            })
        }
        // The helper is given the list view, and showLoadingView, showNoDataView, showNetworkError
        // and closeLoadingView all go through it.
        varyViewHelperController = WhiteBGViewHelper(requireView().findViewById<RecyclerView>(R.id.recyclerview))
        /**
         * 监听滚动
         * 上滑时平移顶部背景图
         */
        requireView().findViewById<JudgeNestedScrollView>(R.id.scrollView)!!.setScrollListener(object : JudgeNestedScrollView.ScrollListener{
            override fun onScrollChanged(
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // While the image has not yet moved its full distance, each scroll sets its shift
                // to the clamped scrollY. For example, with maxDragHeight 900 and scrollY 400,
                // translationY becomes 0 - 400 = -400, and lastScrollY becomes 400.
                if (lastScrollY < maxDragHeight) {
                    // Clamped, so a large scrollY such as 1500 moves the image by only 900.
                    val slidingDistance = Math.min(maxDragHeight, scrollY)
                    mScrollY = if (slidingDistance > maxDragHeight) maxDragHeight else slidingDistance
                    requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!.translationY=mOffset - mScrollY.toFloat()
                    lastScrollY = slidingDistance
                } else {
                    lastScrollY = scrollY
                }
            }
        })
    }

    /**
     * Gives the list a fixed height of screen height minus 262.5dp while a placeholder is shown.
     * For example, with a 2000 px display at density 2 this is 2000 - 525 = 1475 px.
     */
    fun settingRecyclerviewHeight() {
        val maxheight: Int = DensityUtil.getDisplayHeight(context)
        val layoutParams = recyclerview.layoutParams
        // The cast requires the list's parent to be a LinearLayout; any other parent would throw
        // ClassCastException here and in resetRecyclerviewHeight.
        val linearLayoutParams = layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.height = maxheight - DensityUtil.dip2px(context, 150 + 112.5f)
        // -1 is MATCH_PARENT in Android layout params.
        linearLayoutParams.width = -1
        recyclerview.layoutParams = linearLayoutParams
    }
    /**
     * Undoes settingRecyclerviewHeight: the list again matches its parent in both directions. It
     * is called when loading closes and when the category dialog is dismissed.
     */
    fun resetRecyclerviewHeight() {
        DensityUtil.getDisplayHeight(context)
        val layoutParams = recyclerview.layoutParams
        val linearLayoutParams = layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.height = -1
        linearLayoutParams.width = -1
        recyclerview.layoutParams = linearLayoutParams
    }
    /**
     * Calls mPresenter.getAICSUnread(), then makes the scan and settings icons each log their
     * analytics event before jumping to their page.
     */
    fun setTopLisenter(){
        mPresenter.getAICSUnread()
        requireView().findViewById<ImageView>(R.id.iv_scan)!!.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View) {
                    AnalyticsAgent.getInstance().onEvent(activity,"saoyisao",MyCenterEvent.UV.saoyisao);
                    JumpHelper.goScanPage()
                }
            })
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View) {
                    AnalyticsAgent.getInstance().onEvent(activity,"shezhi",MyCenterEvent.UV.shezhi);
                    JumpHelper.goSettingPage()
                }
            })

    }
    /**
     * Keeps the guide manager's visibility flag in step with this fragment, which initView first
     * sets to true, and asks for the guide whenever the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        MyCenterGuideManager.getInstance().isFragmentShow = !hidden
        if (!hidden) {
            MyCenterGuideManager.getInstance().orShowMyCenterGuide()
        }
    }
    /**
     * ViewModelProvider(this) is scoped to this fragment, so the ViewModels returned here live as
     * long as the fragment, not the activity.
     */
    override fun <T : ViewModel?> getActivityViewModel(modelClass: Class<T>): T {
        if (mFragmentProvider == null) {
            mFragmentProvider = ViewModelProvider(this)
        }
        return mFragmentProvider!!.get(modelClass)
    }

    override fun createPresenter(): MyCenterPresenter {
        return MyCenterPresenter()
    }
    /**
     * Uses activity!!, so calling this while the fragment is detached throws instead of returning
     * null.
     */
    override fun getAc(): Activity {
        return activity!!
    }
    override fun getFagment(): Fragment {
        return this
    }
    override fun getMyFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    /**
     * With an empty or null adapter list, the list shrinks and the full placeholder shows
     * "正在加载数据". With existing cards, a busy indicator shows and the cards stay visible.
     */
    override fun showLoadingView() {
        val ll = if (adapter.datas == null) 0 else adapter.datas.size
        if (ll==0){
            settingRecyclerviewHeight()
            varyViewHelperController?.showLoading("正在加载数据")
        }else{
            setOnBusy(true, "正在加载数据")
        }
    }

    /**
     * Clears any busy state first, then shows the no-data placeholder with a retry tap that
     * reloads the selected category.
     */
    override fun showNoDataView() {
        setOnBusy(false)
        settingRecyclerviewHeight()
        varyViewHelperController?.showCustom("暂无数据", R.drawable.no_data1, object : View.OnClickListener{
            override fun onClick(v: View) {
                mPresenter.refreshData(true,mPresenter.getSelectedCateId())
            }
        })
    }

    /**
     * An empty list shows the error placeholder with a retry tap; otherwise the cards stay and the
     * message appears as a failure toast.
     */
    override fun showNetworkError(errorMsg: String) {
        setOnBusy(false)
        // A null datas gives null here, which is not equal to 0, so that case takes the toast
        // branch.
        val ll = adapter.datas?.size
        if (ll == 0){
            settingRecyclerviewHeight()
            varyViewHelperController?.showCustom(errorMsg,R.drawable.network_error, object : View.OnClickListener{
                override fun onClick(v: View) {
                    mPresenter.refreshData(true,mPresenter.getSelectedCateId())
                }
            })
        }else{
            WBToast.make(ac, errorMsg, Style.FAIL).show()
        }
    }

    /**
     * Ends both kinds of loading feedback: the busy indicator and any placeholder, after giving
     * the list its full height back.
     */
    override fun closeLoadingView() {
        setOnBusy(false)
        resetRecyclerviewHeight()
        varyViewHelperController?.restore()
    }

    /**
     * When hidden, the reload starts at once without animation. When visible, the page scrolls to
     * the top and reloads through autoRefresh, which goes through the onRefresh listener, unless
     * the guide still needs to be shown.
     */
    override fun refreshCurrentPage(jsonParams: String?) {

        if (requireView().findViewById<RecyclerView>(R.id.recyclerview)!=null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.scrollToPosition(0)
            if (this.isHidden){
                mPresenter.refreshData(true,mPresenter.getSelectedCateId())
            }else{
                scrollToTop(true)
                if(!MyCenterGuideManager.getInstance().isNeedShowGuide) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
                }
            }
        }
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return requireView().findViewById(R.id.refreshLayout)
    }

    override fun getRecyclerView(): RecyclerView? {
        return requireView().findViewById(R.id.recyclerview)
    }

    override fun getVaryViewHelperController(): WhiteBGViewHelper? {
        return varyViewHelperController
    }

    override fun getAdapter(): MyCenterAdapter {
        return mAdapter
    }

    override fun getTopAppCompatImageView(): ImageView {
        return requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!
    }

    override fun getIVHeader(): ImageView {
        return requireView().findViewById<ImageView>(R.id.iv_header)!!
    }

    /**
     * Non-member styling. This method and the three tier methods below each set the same header
     * views, so switching tiers overwrites all earlier styling; a view property added to one of
     * them needs a value in all four, or the previous tier's value stays.
     */
    override fun updateVIP0TopView(cateId: Int, cateName: String) {
        requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!.setBackgroundResource(R.drawable.mycenter_vip_0_bg)
        requireView().findViewById<ImageView>(R.id.iv_scan)!!.setImageResource(R.drawable.mycenter_scan_no_vip_icon)
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setImageResource(R.drawable.mycenter_settting_no_vip_icon)
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.text = cateName
        requireView().findViewById<TextView>(R.id.tv_leibie)!!
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources
                .getDrawable(R.drawable.mycenter_down_arrow_vip_0_icon), null
        )
        // The VIP ring, crown and spacer are hidden only for non-members; the tier methods make
        // them visible again.
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.im_crown)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_name)!!.text = mPresenter.getUserName()
        requireView().findViewById<TextView>(R.id.tv_name)!!
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<View>(R.id.v_space_5_dp)!!.visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setBackgroundResource(R.drawable.mycenter_gradient_rectangle_red_bg)
        // For non-members the expiry field becomes an invitation to join the current category,
        // with a right arrow.
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.text =  "开通" + cateName + "会员"
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources
                    .getDrawable(R.drawable.mycenter_arrow_right_white), null
            )
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setOnClickListener { }
    }

    /**
     * Styling for tiers 1 to 2: dark label and name text, a tier-specific ring and crown, and an
     * expiry line built from presenter data.
     */
    override fun updateVIP1To2TopView(cateId: Int, cateName: String) {
        requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!.setBackgroundResource(R.drawable.mycenter_vip_1_2_bg)
        requireView().findViewById<ImageView>(R.id.iv_scan)!!.setImageResource(R.drawable.mycenter_scan_vip_1_2_icon)
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setImageResource(R.drawable.mycenter_setting_vip_1_2_icon)
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.text = cateName
        requireView().findViewById<TextView>(R.id.tv_leibie)!!
            .setTextColor(resources.getColor(R.color.mycenter_FF000000))
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources
                .getDrawable(R.drawable.mycenter_down_arrow_vip_1_2_icon), null
        )
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!
            .setBackgroundResource(R.drawable.mycenter_gradient_round_vip_1_2_bg)
        requireView().findViewById<ImageView>(R.id.im_crown)!!.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.im_crown)!!
            .setImageResource(R.drawable.mycenter_head_vip_crown_1_2_icon)
        requireView().findViewById<TextView>(R.id.tv_name)!!.text = mPresenter.getUserName()
        requireView().findViewById<TextView>(R.id.tv_name)!!
            .setTextColor(resources.getColor(R.color.ui_color_333333))
        requireView().findViewById<View>(R.id.v_space_5_dp)!!.visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setTextColor(resources.getColor(R.color.color_333333))
        // The text is the VIP city for cateId, then " | ", then the limit time, then "到期".
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.text = mPresenter.getVIPCity(cateId) + " | " + mPresenter.getVipLimitTime(cateId) + "到期"
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setBackgroundResource(R.drawable.mycenter_gradient_rectangle_bg)
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        // Removes the listener set in the non-member state, so the expiry line is no longer
        // clickable.
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setOnClickListener(null)
    }

    /**
     * Same steps as the tier 1 to 2 method, with the 3 to 4 drawables and the mycenter_5F4141 text
     * color.
     */
    override fun updateVIP3To4TopView(cateId: Int, cateName: String) {
        requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!.setBackgroundResource(R.drawable.mycenter_vip_3_4_bg)
        requireView().findViewById<ImageView>(R.id.iv_scan)!!.setImageResource(R.drawable.mycenter_scan_vip_3_4_icon)
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setImageResource(R.drawable.mycenter_setting_vip_3_4_icon)
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.text = cateName
        requireView().findViewById<TextView>(R.id.tv_leibie)!!
            .setTextColor(resources.getColor(R.color.mycenter_5F4141))
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources
                .getDrawable(R.drawable.mycenter_down_arrow_vip_3_4_icon), null
        )
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!
            .setBackgroundResource(R.drawable.mycenter_gradient_round_vip_3_4_bg)
        requireView().findViewById<ImageView>(R.id.im_crown)!!.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.im_crown)!!
            .setImageResource(R.drawable.mycenter_head_vip_crown_3_4_icon)
        requireView().findViewById<TextView>(R.id.tv_name)!!.text = mPresenter.getUserName()
        requireView().findViewById<TextView>(R.id.tv_name)!!
            .setTextColor(resources.getColor(R.color.mycenter_5F4141))
        requireView().findViewById<View>(R.id.v_space_5_dp)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.text = mPresenter.getVIPCity(cateId) + " | " + mPresenter.getVipLimitTime(cateId) + "到期"
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setBackgroundResource(R.drawable.mycenter_gradient_rectangle_bg)
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setOnClickListener(null)
    }

    /**
     * Same steps again, with the 5 to 10 drawables and the mycenter_FFE5C8 text color.
     */
    override fun updateVIP5To10TopView(cateId: Int, cateName: String) {
        requireView().findViewById<ImageView>(R.id.myCenterTopBg)!!.setBackgroundResource(R.drawable.mycenter_vip_5_10_bg)
        requireView().findViewById<ImageView>(R.id.iv_scan)!!.setImageResource(R.drawable.mycenter_scan_vip_5_10_icon)
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setImageResource(R.drawable.mycenter_setting_vip_5_10_icon)
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.text = cateName
        requireView().findViewById<TextView>(R.id.tv_leibie)!!
            .setTextColor(resources.getColor(R.color.mycenter_FFE5C8))
        requireView().findViewById<TextView>(R.id.tv_leibie)!!.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources
                .getDrawable(R.drawable.mycenter_down_arrow_vip_5_10_icon), null
        )
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.iv_vip_ring)!!
            .setBackgroundResource(R.drawable.mycenter_gradient_round_vip_5_10_bg)
        requireView().findViewById<ImageView>(R.id.im_crown)!!.visibility =View.VISIBLE
        requireView().findViewById<ImageView>(R.id.im_crown)!!
            .setImageResource(R.drawable.mycenter_head_vip_crown_5_10_icon)
        requireView().findViewById<TextView>(R.id.tv_name)!!.text = mPresenter.getUserName()
        requireView().findViewById<TextView>(R.id.tv_name)!!
            .setTextColor(resources.getColor(R.color.mycenter_FFE5C8))
        requireView().findViewById<View>(R.id.v_space_5_dp)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.text = mPresenter.getVIPCity(cateId) + " | " + mPresenter.getVipLimitTime(cateId) + "到期"
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setBackgroundResource(R.drawable.mycenter_gradient_rectangle_bg)
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!
            .setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        requireView().findViewById<TextView>(R.id.tv_vip_expire)!!.setOnClickListener(null)
    }

    /**
     * Always reloads the avatar first, then shows the grade badge only when isCurrentCateVip is
     * positive.
     */
    override fun updateVIPInfo(
        isCurrentCateVip: Int,
        compnyName: String,
        year: Int,
        city: String?,
        limitTime: String?
    ) {
        updateHead()
        if (isCurrentCateVip > 0) {
            requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.visibility = View.VISIBLE
            // Years 1 to 10 each pick their own badge. Any other year leaves the badge visible
            // with whatever image it last had.
            when (year) {
                1 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v1_icon)
                2 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v2_icon)
                3 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v3_icon)
                4 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v4_icon)
                5 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v5_icon)
                6 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v6_icon)
                7 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v7_icon)
                8 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v8_icon)
                9 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v9_icon)
                10 -> requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.setImageResource(R.drawable.mycenter_v10_icon)
                else -> {}
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip_grade)!!.visibility = View.GONE
        }
    }

    /**
     * Only sets up the support icon's click: it logs an analytics event, then opens the page at
     * the click URL from the bean captured here.
     */
    override fun updateAICS(aicsUnreadCountBean: AICSUnreadCountBean) {

        requireView().findViewById<ImageView>(R.id.iv_kefu)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                AnalyticsAgent.getInstance().onEvent(activity,"zaixiankefu",MyCenterEvent.UV.zaixiankefu);
                JumpHelper.Companion.goZhiNengKeFuPage(aicsUnreadCountBean.getRespData().clickUrl);
            }
        })
    }
    /**
     * Loads the company logo into the head view as a center-cropped bitmap, showing the default
     * head icon while loading and on failure. Glide.with(this) ties the request to this fragment's
     * lifecycle.
     */
    fun updateHead() {
        Glide.with(this)
            .asBitmap()
            .load(User.getInstance().mCompanyLogo)
            .centerCrop()
            .placeholder(R.drawable.mycenter_head_default_icon)  //	加载成功之前占位图
            .error(R.drawable.mycenter_head_default_icon)  // 加载错误之后的错误图
            .into(object : BitmapImageViewTarget(requireView().findViewById<ImageView>(R.id.iv_header)!!) {
                      // Wraps the loaded bitmap in a circular RoundedBitmapDrawable instead of
                      // letting the target set the plain bitmap.
                      override fun setResource(resource: Bitmap?) {
                          val circularBitmapDrawable: RoundedBitmapDrawable =
                              RoundedBitmapDrawableFactory.create(resources, resource)
                          circularBitmapDrawable.isCircular = true
                          val iv_header = requireView().findViewById<ImageView>(R.id.iv_header)
                          iv_header?.setImageDrawable(circularBitmapDrawable)
                      }
                  })
    }
    /**
     * With autoToTop false nothing happens. Otherwise a zero-velocity fling is issued, then a
     * smooth scroll back to the origin.
     */
    private fun scrollToTop(autoToTop: Boolean) {
        if (autoToTop) {
            requireView().findViewById<JudgeNestedScrollView>(R.id.scrollView)!!.fling(0)
            requireView().findViewById<JudgeNestedScrollView>(R.id.scrollView)!!.smoothScrollTo(0, 0)
        }
    }
}
