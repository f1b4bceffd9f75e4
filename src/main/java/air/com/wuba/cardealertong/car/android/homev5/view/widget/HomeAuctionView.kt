/*
 * Renders the home page auction card. init inflates the layout and caches its child views. setData
 * then stores the auction bean, fills the status, date, city and car count texts, wires the two
 * click targets and passes the hot list to the image scroller. The animated status indicator plays
 * only in the live-auction state. If the guide overlay managed by HomeGuideManager is playing, the
 * view listens for its end and starts the indicator in onAnimDismiss. Every field is lateinit, so
 * setData must run after init.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.common.AnalyticsEvent
import air.com.wuba.cardealertong.car.android.common.AnalyticsTracker
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeAuctionBean
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper
import air.com.wuba.cardealertong.car.android.utils.ClickUtils
import air.com.wuba.cardealertong.common.utils.HomeGuideManager
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * 首页拍卖模块
 */
public class HomeAuctionView : BaseHomeView, HomeGuideManager.GuideAnimListener {

    private lateinit var auctionScrollView: AuctionImageScrollView
    private lateinit var tvAttendAccount: TextView // 竞拍人数
    private lateinit var tvAuctionCarNum: TextView // 车源数量
    private lateinit var tvAuctionStatus: TextView //拍卖状态
    private lateinit var lavAuctionStatus: LottieAnimationView // 竞拍中 状态
    private lateinit var tvAuctionCarSource: TextView // 拍卖车源地 日期和城市
    private lateinit var clAuctionBid: ConstraintLayout //点击拍卖场次布局
    private lateinit var personalSourceLayout: ConstraintLayout //个人车源专区
    /**
     * Set only by setData. The click listeners read it at tap time, so they use the latest bean
     * rather than the one present when they were attached.
     */
    private lateinit var homeAuctionBean: HomeAuctionBean
    private lateinit var typeface: Typeface

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context, attrs: AttributeSet?) {

        // Loaded once per view from assets; only the attendee count text uses this font.
        typeface = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")

        // Inflated with attachToRoot true, so the children become part of this view and the
        // lookups below find them.
        val view = LayoutInflater.from(context).inflate(R.layout.cst_homepage_auction, this as ViewGroup, true) as View

        auctionScrollView = view.findViewById(R.id.auction_scroll_view)
        lavAuctionStatus = view.findViewById(R.id.lav_auction_status)
        tvAttendAccount = view.findViewById(R.id.tv_auction_attend_count)
        tvAuctionCarNum = view.findViewById(R.id.tv_auction_car_num)
        tvAuctionStatus = view.findViewById(R.id.tv_auction_state)
        tvAuctionCarSource = view.findViewById(R.id.tv_auction_title)
        clAuctionBid = view.findViewById(R.id.cl_auction_bid)
        personalSourceLayout = view.findViewById(R.id.personal_source_layout)
        tvAttendAccount.setTypeface(typeface); //设置使用字体
    }

    public fun setData(bean: HomeItemBean) {
        // Must be assigned before updateView, which reads it.
        homeAuctionBean = bean.homeAuctionBeans
        updateView()

        clAuctionBid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps inside the fast-click window are ignored, so one tap tracks and navigates
                // once.
                if (!ClickUtils.isFastDoubleClick()) {
                    homeAuctionBean.auctionStatus?.let {
                        // Without a click URL the tap neither tracks an event nor navigates.
                        if (it.clickUrl != null) {
                            AnalyticsTracker.trackEvent(
                                context,
                                "sypaimai",
                                AnalyticsEvent.ENTRANCE.HOME_AUCTION_SESSION.toHashMap()
                            )
                            RouterReceiverJumpHelper.jumpWithJMPManager(homeAuctionBean.auctionStatus.clickUrl)
                        }
                    }
                }
            }

        })

        personalSourceLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickUtils.isFastDoubleClick()) {
                    AnalyticsTracker.trackEvent(
                        context,
                        "sygerencheyuan",
                        AnalyticsEvent.ENTRANCE.HOME_AUCTION_PERSON_CAR_SOURCE.toHashMap()
                    )
                    // If the personal car entry or its URL is null, an empty string is passed. The
                    // event is tracked either way.
                    RouterReceiverJumpHelper.jumpWithJMPManager(
                        homeAuctionBean.personalCar?.clickUrl ?: ""
                    )
                }
            }

        })

        auctionScrollView.setDatas(bean.homeAuctionBeans?.auctionHotList);
    }


    private fun updateView() {
        // A missing status object or value falls back to 4, which gets the same text as any
        // unknown code.
        val status = homeAuctionBean?.let { it.auctionStatus?.auctionStatus } ?: 4
        tvAuctionStatus.text = when (status) {
            0 -> "未开始"
            1 -> "发拍中"
            2 -> "正在拍卖"
            3 -> "明日待拍"
            4 -> "获取中"
            else -> "获取中"
        }

        // Only status 2 shows the Lottie indicator. Every other status hides it and cancels any
        // running animation, so a refresh out of the live state stops it.
        if (status == 2) {
            lavAuctionStatus.visibility = View.VISIBLE
            val homeGuideManager = HomeGuideManager.getInstance()
            if (homeGuideManager.isGuidePlaying) { // 引导动画正在播放,等其结束后再播放
                // This listener is removed again in onAnimDismiss once playback starts.
                homeGuideManager.addListener(this)
            } else {
                lavAuctionStatus.playAnimation()
            }
        } else {
            lavAuctionStatus.visibility = View.GONE
            lavAuctionStatus.cancelAnimation()
        }

        // Plain let, not a safe call, so a null city also reaches isNullOrBlank and gets the
        // fallback label, as a blank one does.
        val auctionCity = homeAuctionBean?.let { it.auctionStatus?.cityName }.let {
            if (it.isNullOrBlank()) "全国" else it
        }
        val dateType = homeAuctionBean?.let { it.auctionStatus?.dateType } ?: 0
        // Only dateType 0, which is also the default when missing, gives the today prefix. Any
        // other value, such as 1, gives the tomorrow prefix.
        val day = when (dateType) {
            0 -> "今日 $auctionCity"
            else -> "明天 $auctionCity"
        }
        tvAuctionCarSource.text = day
        val auctionCount = homeAuctionBean?.let { it.auctionStatus?.auctionCount } ?: 0
        // Zero, negative or missing counts show "--". A count of 12 shows 12 followed by the unit.
        tvAuctionCarNum.text = if (auctionCount <= 0) "--" else "${auctionCount}辆"
    }


    /**
     * 向引导管理器注册当前视图
     */
    private fun registerGuide() {
        val homeGuideManager = HomeGuideManager.getInstance()
        // The cast requires the hosting context to be an Activity. Any other context throws
        // ClassCastException when the view is attached.
        homeGuideManager.register(getContext() as Activity, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerGuide()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            val homeGuideManager = HomeGuideManager.getInstance()
            // Starts the guide only when none is playing and the manager reports it not yet shown.
            if (!homeGuideManager.isGuidePlaying && !HomeGuideManager.getInstance().hasShownGuide()) {
                HomeGuideManager.getInstance().showGuide()
            }
        }
    }

    override fun onAnimDismiss() {
        // Called by the guide manager when its animation ends. Removing the listener stops later
        // dismissals from replaying the indicator.
        lavAuctionStatus.playAnimation()
        HomeGuideManager.getInstance().removeListener(this)
    }
}
