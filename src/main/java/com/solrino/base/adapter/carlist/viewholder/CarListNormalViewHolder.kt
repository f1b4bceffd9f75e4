/*
 * Binds one AuctionListEntityBean to a car list row and wires the row's taps. The image, price
 * state, red envelope, condition, title, detail, price, follow button and time are filled by
 * CarListItemLoadManager, and the constructor's type chooses which loaders run and which analytics
 * ids are sent. A follow tap goes through one of two request paths, and each ends by redrawing the
 * button and posting on EventBus. For type 3 rows, the dislike button first makes sure a reason
 * label list is cached in MMKV, then shows a popup whose chosen label is sent to the server, and
 * on success the row's position is posted. updateData sets every listener, so it must run before
 * any of these taps can happen.
 */
package com.solrino.base.adapter.carlist.viewholder

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import car.wuba.saas.baseRes.application.BaseApp

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.solrino.base.R
import com.solrino.base.bean.AppBaseBean
import com.solrino.base.bean.AttentionBeanNet
import com.solrino.base.bean.DislikeCarEvent
import com.solrino.base.bean.DislikeReasonLabelBean
import com.solrino.base.bean.carlist.AttentionBean
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention
import com.solrino.base.bean.carlist.SingleCarJumpBean
import com.solrino.base.constant.CarListConstants
import com.solrino.base.loginsdk.aop.LoginFilter
import com.solrino.base.manager.carlist.CarListItemLoadManager
import com.solrino.base.provider.ICarListJumpService
import com.solrino.base.repository.UrlConfig
import com.solrino.base.service.CarListApiService
import com.solrino.base.sharedpreferences.MMKVUtils
import com.solrino.base.sharedpreferences.UserSettings
import com.solrino.base.utils.ActivityUtils
import com.solrino.buyerphone.util.OnclickUtil as ClickUtils
import com.solrino.base.utils.HeaderUtil
import com.solrino.buyerphone.util.ImgReplaceUtil
import com.solrino.base.utils.JSONUtils
import com.solrino.base.utils.MobClickAgentUtils
import com.solrino.base.utils.RedEnvlopeInstructionsUtil
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import com.solrino.base.viewmodel.normalRequest
import com.solrino.base.widget.popupwindow.FitPopupUtil
import com.solrino.library.bean.BaseGlobalBean
import com.solrino.library.http.IRequestCallback
import com.solrino.library.http.RequestManager
import com.solrino.library.http.RequestOptions
import com.solrino.library.http.retrofit.ServiceFactory
import com.solrino.library.util.ToastUtil

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * type picks the list variant. Types 0, 1, 2 and 3 each get their own analytics ids. Type 2 swaps
 * in the package loaders for detail, price and time, types 1 and 2 hide the condition label, and
 * only type 3 handles the dislike button.
 */
class CarListNormalViewHolder(itemView: View, val type: Int) :
    CarListBaseViewHolder(itemView) {
    /**
     * Page code passed in by the three-argument constructor; -1 means none was given, and
     * requestAttentionNet skips its EventBus post when it equals 7.
     */
    internal var fromPage = -1

    private val mCarListJumpService by lazy {
        ARouter.getInstance().build("/detail/jump").navigation() as ICarListJumpService
    }

    /**
     * Secondary constructor for callers that know the source page; the primary one leaves fromPage
     * at -1.
     */
    constructor(itemView: View, type: Int, from: Int) : this(itemView, type) {
        fromPage = from
    }

    /**
     * Follow toggle used only by type 2 rows; it runs in the host activity's lifecycleScope, so
     * the request is cancelled together with that activity's lifecycle.
     */
    @LoginFilter
    private fun requestAttention(entity: AuctionListEntityBean, isUseJava: Boolean) {
        val context = itemView.context
        // lifecycleScope is only reachable on a FragmentActivity; with any other context the tap
        // does nothing.
        if (context !is FragmentActivity) {
            return
        }
        with(context) {
            lifecycleScope.normalRequest<AttentionBean> {
                request {
                    val req: MutableMap<String, Any> = HashMap()
                    // The flag carries the current state: isAttention 1 gives true, and any other
                    // value gives false. The new state is then taken from the reply, not from this
                    // value.
                    req["isAddAttention"] = entity.isAttention == 1
                    req["publishId"] = entity.id
                    val headers: MutableMap<String, String> = HashMap()
                    // The same map feeds HeaderUtil.getHeaders and is also passed as the second
                    // argument of updateAttention.
                    headers["req"] = JSONUtils.map2JSON(req)
                    headers["sessionId"] = UserSettings.instance(BaseApp.getInstance()).sessionId
                    val service = ServiceFactory.newKTXService(CarListConstants.URL_AUCTION_ROOT, CarListApiService::class.java)
                    service.updateAttention(HeaderUtil.getHeaders(headers), headers)
                }
                onSuccess {
                    // Code 0 is success and 99 gets its own message; every other code shows the
                    // generic failure toast.
                    when (it!!.code) {
                        0 -> {
                            EventBus.getDefault().post(AttentionBeanNet())
                            // The entity is updated from the server's isAddAttention before the
                            // button is redrawn, so a later rebind of this row shows the same
                            // state.
                            entity.isAttention = if (it.data.isAddAttention) 1 else 0
                            CarListItemLoadManager.loadAttention(
                                itemView.findViewById<View>(R.id.btAttention) as Button,
                                entity
                            )
                        }
                        99 -> ToastUtil.showToast("已出价的车辆不能进行取消关注操作")
                        else -> ToastUtil.showToast("您的请求处理失败")
                    }
                }
                // Any transport failure shows the generic network tip string.
                onFail {
                    ToastUtil.showToast(itemView.context.getString(R.string.us_error_network_tip))
                }
            }
        }
    }

    /**
     * Follow toggle for types 0, 1 and 3. It is sent through RequestManager with callbacks instead
     * of a coroutine, so it isn't tied to a lifecycle scope.
     */
    @LoginFilter
    private fun requestAttentionNet(entity: AuctionListEntityBean) {
        val context = itemView.context
        if (context !is FragmentActivity) {
            return
        }
        // The request carries the listing id, the car source id, the literal "5", and the user's
        // stored latitude and longitude.
        val reqAuctionAttention = ReqAuctionAttention(
            entity.id,
            entity.carSourceID, "5",
            UserSettings.instance(BaseApp.getInstance()).lat,
            UserSettings.instance(BaseApp.getInstance()).lon
        )
        val headers: MutableMap<String, String> = HashMap()
        val req = reqAuctionAttention.toJson()
        headers["req"] = req
        headers["sessionId"] = UserSettings.instance(BaseApp.getInstance()).sessionId
        // API type 1 is used, with 30 * 1000L = 30000 ms for the connect, read and write timeouts,
        // the holder as tag, and the reply parsed as AttentionBeanNet.
        val options = RequestOptions.Builder()
            .setApiType(1)
            .setUrl(UrlConfig.api.URL_LIST_ADD_OR_CANCEL_ATTENTION)
            .setHeaders(HeaderUtil.getHeaders(headers))
            .setParams(headers).setConnTimeOut(30 * 1000L).setReadTimeOut(30 * 1000L)
            .setWriteTimeOut(30 * 1000L).setTag(this)
            .setRespDataType(AttentionBeanNet::class.java).build()
        RequestManager.getRequestManager().post(options, object : IRequestCallback {

            override fun onResponse(respBean: BaseGlobalBean<*>?, id: Int) {
                val attentionBean = respBean?.data as AttentionBeanNet
                // Result "0" flips the button through updateAttention, which reads the button's
                // own selected state rather than any value in the reply.
                if ("0" == attentionBean.result) {
                    updateAttention()
                    // The bean is posted for every fromPage except 7, which includes the default
                    // -1.
                    if (fromPage != 7) {
                        EventBus.getDefault().post(attentionBean)
                    }
                } else if ("99" == attentionBean.result) {
                    ToastUtil.showToast("已出价的车辆不能进行取消关注操作")
                } else {
                    ToastUtil.showToast("您的请求处理失败")
                }
            }

            // Failures show the same network tip as the coroutine path.
            override fun onFailure(e: Exception?, tip: String?, id: Int) {
                ToastUtil.showToast(
                    itemView.context.getString(
                        R.string.us_error_network_tip
                    )
                )
            }

            // An invalid session is ignored here, and no toast is shown.
            override fun onSessionInvalid(tip: String?, id: Int) {}
        })
    }

    /**
     * Shows the reason popup anchored to the dislike button; the label the user picks goes
     * straight into sendReasonDislikeCar with this row's model.
     */
    @LoginFilter
    fun showDislikeCarPopupwindow(model: AuctionListEntityBean) {
        val popupUtil = FitPopupUtil(itemView.context as Activity)
        popupUtil.showPopup(itemView.findViewById(R.id.tv_dislikeCar))
        popupUtil.setOnClickListener { label: String -> sendReasonDislikeCar(label, model) }
    }

    /**
     * Whole-row action: posts the entity on EventBus, sends the per-type click id, then calls
     * ActivityUtils.openUXINApp with the row's context.
     */
    @LoginFilter
    private fun toDetail(entity: AuctionListEntityBean) {
        // Returns early when isFastClick reports a repeated tap, so a quick double tap doesn't
        // post or open twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        val context = itemView.context
        EventBus.getDefault().post(entity)
        // Types 0 to 3 each send a separate click id; any other type sends none but still posts
        // and opens.
        when (type) {
            0 -> UmengAnalytics("SDK-HomepageMerchantListCarC")
            1 -> UmengAnalytics("SDK-HomepageThirdListCarC")
            2 -> UmengAnalytics("SDK-HomepageBagListCarC")
            3 -> UmengAnalytics("SDK-HomepageSubscriptionListCarC")
            else -> {
            }
        }
        ActivityUtils.openUXINApp(context)
    }

    /**
     * Called on every bind. Null or non-AuctionListEntityBean models are ignored, which leaves the
     * row showing whatever it was last bound to.
     */
    override fun updateData(model: Any?) {
        if (model == null) {
            return
        }
        if (model !is AuctionListEntityBean) {
            return
        }
        val data = model
        // The listeners set by the helpers below are replaced on each bind, so a recycled holder's
        // taps act on the newly bound entity.
        CarListItemLoadManager.loadCarImg(itemView.findViewById<View>(R.id.ivCarImg) as ImageView, data)
        CarListItemLoadManager.loadPriceState(itemView.findViewById<View>(R.id.ivState) as ImageView, data)
        loadRedEnvelop(data)
        loadCarGraded(data)
        CarListItemLoadManager.loadTitle(itemView.findViewById<View>(R.id.tvTitle) as TextView, data,true)
        loadInfo(data)
        loadPrice(data)
        loadAttention(data)
        loadTime(data)
        onItemClick(data)
        detalLikeCar(data)
    }

    /**
     * Only type 3 rows handle dislike. The button is visible for isHotCar "2" and gone otherwise,
     * but its listener is set in both cases.
     */
    private fun detalLikeCar(model: AuctionListEntityBean) {
        if (type == 3) {
            itemView.findViewById<View>(R.id.tv_dislikeCar)!!.visibility =
                if (model.isHotCar == "2") View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.tv_dislikeCar)!!.setOnClickListener {
                UmengAnalytics("HomepageSubscriptionRecommendCarDislikeC")
                // The reason list is cached under "dislike_car_reason". If it is absent, it is
                // fetched first and the popup opens only after a usable reply; otherwise the popup
                // opens at once.
                val dislikeConfig =
                    MMKVUtils.get()
                        .getObject("dislike_car_reason", AppBaseBean::class.java) as AppBaseBean<DislikeReasonLabelBean>?
                if (dislikeConfig == null) {
                    requestReasonLableList(model)
                } else {
                    showDislikeCarPopupwindow(model)
                }
            }
        }
    }

    /**
     * loadRedEnvelop decides what the Lottie view shows; the click listener below is set
     * regardless.
     */
    private fun loadRedEnvelop(entity: AuctionListEntityBean) {
        CarListItemLoadManager.loadRedEnvelop(
            itemView.findViewById<View>(R.id.ivRedEnvelop) as LottieAnimationView,
            entity
        )
        itemView.findViewById<LottieAnimationView>(R.id.ivRedEnvelop)!!.setOnClickListener {
            when (type) {
                0 -> UmengAnalytics("SDK-HomepageMerchantListRedpackeC")
                3 -> UmengAnalytics("SDK-HomepageSubscriptionListRedpackeC")
                else -> {}
            }
            // The listing id is stored on the shared RedEnvlopeInstructionsUtil instance before
            // its dialog opens, so the dialog works on the car that was tapped last.
            RedEnvlopeInstructionsUtil.getInstance().publishId = entity.id.toString()
            RedEnvlopeInstructionsUtil.getInstance().showDialog(itemView.context)
        }
    }

    /**
     * Types 1 and 2 hide the condition label; every other type shows it and fills it from the
     * entity.
     */
    fun loadCarGraded(entity: AuctionListEntityBean) {
        if ((type == 1) || (type == 2)) {
            (itemView.findViewById<View>(R.id.tvLicense) as TextView).visibility = View.GONE
        } else {
            (itemView.findViewById<View>(R.id.tvLicense) as TextView).visibility = View.VISIBLE
            CarListItemLoadManager.loadCondition(itemView.findViewById<View>(R.id.tvLicense) as TextView, entity)
        }
    }

    /**
     * Type 2 rows show the package detail text; all others use the normal detail loader.
     */
    private fun loadInfo(entity: AuctionListEntityBean) {
        if (type == 2) {
            CarListItemLoadManager.loadPackageDetail(itemView.findViewById<View>(R.id.tvDetail) as TextView, entity)
        } else {
            CarListItemLoadManager.loadDetail(itemView.findViewById<View>(R.id.tvDetail) as TextView, entity)
        }
    }

    /**
     * Type 2 rows show the package price; all others use the normal price loader.
     */
    private fun loadPrice(entity: AuctionListEntityBean) {
        if (type == 2) {
            CarListItemLoadManager.loadPackagePrice(itemView.findViewById<View>(R.id.tvPrice) as TextView, entity)
        } else {
            CarListItemLoadManager.loadPrice(itemView.findViewById<View>(R.id.tvPrice) as TextView, entity)
        }
    }

    private fun loadAttention(entity: AuctionListEntityBean) {
        CarListItemLoadManager.loadAttention(itemView.findViewById<View>(R.id.btAttention) as Button, entity)
        // The tap routes by type: type 2 uses the coroutine request, types 0, 1 and 3 use
        // requestAttentionNet, and any other type ignores the tap.
        itemView.findViewById<Button>(R.id.btAttention)!!.setOnClickListener {
            when (type) {
                0 -> {
                    requestAttentionNet(entity)
                    UmengAnalytics("SDK-HomepageMerchantListAddC")
                }
                3 -> {
                    requestAttentionNet(entity)
                    UmengAnalytics("SDK-HomepageSubscriptionListAddC")
                }
                1 -> {
                    UmengAnalytics("SDK-HomepageThirdListAddC")
                    requestAttentionNet(entity)
                }
                2 -> {
                    UmengAnalytics("SDK-HomepageBagListAddC")
                    requestAttention(entity, true)
                }
                else -> {}
            }
        }
    }

    /**
     * Toggles the follow button from its own selected flag: unselected becomes selected with the
     * followed label, and selected becomes unselected with the add label.
     */
    internal fun updateAttention() {
        if (!itemView.findViewById<View>(R.id.btAttention)!!.isSelected) {
            itemView.findViewById<View>(R.id.btAttention)!!.isSelected = true
            (itemView.findViewById<View>(R.id.btAttention) as Button).text = "已关注"
        } else {
            itemView.findViewById<View>(R.id.btAttention)!!.isSelected = false
            (itemView.findViewById<View>(R.id.btAttention) as Button).text = "加关注"
        }
    }

    /**
     * Type 2 rows show the package time; all others use the normal time loader.
     */
    private fun loadTime(entity: AuctionListEntityBean) {
        if (type == 2) {
            CarListItemLoadManager.loadPackageCarTime(itemView.findViewById<View>(R.id.tvTime) as TextView, entity)
        } else {
            CarListItemLoadManager.loadTime(itemView.findViewById<View>(R.id.tvTime) as TextView, entity)
        }
    }

    /**
     * Row tap: the recommended-car id fires only for isHotCar "2", then toDetail runs. The
     * entity's recommendlog is tracked through WMDAUtils even when toDetail returned early on a
     * fast click.
     */
    private fun onItemClick(entity: AuctionListEntityBean) {
        itemView.setOnClickListener {
            if (entity.isHotCar == "2") {
                UmengAnalytics("HomepageSubscriptionRecommendCarC")
            }
            toDetail(entity)
            WMDAUtils.trackEventClick(itemView.context as Activity, entity.recommendlog)
        }
    }

    private fun SingleCarJump(entity: AuctionListEntityBean) {
        if (entity.redCar == 1) {
            MobClickAgentUtils.uMAnalytics(itemView.context, "SDK-RedpacketCarListCarC")
        }
        val bean = SingleCarJumpBean(
            0,
            entity.id.toString(),
            (itemView.findViewById<View>(R.id.tvTitle) as TextView).text.toString(),
            CarListItemLoadManager.getCarLicense(entity),
            CarListItemLoadManager.getCondition(entity.totalGrade),
            entity.isAttention.toString(),
            entity.standardCode,
            ImgReplaceUtil.middleImg(entity.imgUrl),
            entity.isOut.toString(),
            (itemView.findViewById<View>(R.id.tvPrice) as TextView).tag as String,
            entity.isNoReserve,
            entity.kilometers.toString() + "万公里",
            CarListItemLoadManager.getCarYear(entity),
            if (fromPage != -1) fromPage else 2,
            entity.sourceFrom.toString(),
            entity.redCar,
            entity.recommendlog
        )
        mCarListJumpService.jump2SingleCarDetail(itemView.context, bean)
    }

    /**
     * Sends one analytics event id with the row's context as the source.
     */
    private fun UmengAnalytics(id: String) {
        MobClickAgentUtils.uMAnalytics(itemView.context, id)
    }

    /**
     * Fetches the dislike reason labels. Only a code 0 reply whose data holds a non-empty
     * labelList is cached and opens the popup, so an empty list leaves nothing cached and the next
     * tap asks again.
     */
    private fun requestReasonLableList(model: AuctionListEntityBean) {
        val context = itemView.context
        if (context !is FragmentActivity) {
            return
        }
        with(context){
            lifecycleScope.normalRequest<DislikeReasonLabelBean> {
                request {
                    val headers: HashMap<String, String> = HashMap()
                    headers["sessionId"] = UserSettings.instance(BaseApp.getInstance()).sessionId
                    val service = ServiceFactory.newKTXService(CarListConstants.BASE_URL, CarListApiService::class.java)
                    service.dislikeLabelList(HeaderUtil.getHeaders(headers), headers)
                }
                onSuccess {
                    when (it!!.code) {
                        0 -> {
                            // A reply with null data or no labels falls through silently, with
                            // neither a toast nor a popup.
                            if (null != it.data && it.data.labelList.isNotEmpty()) {
                                MMKVUtils.get().putObject("dislike_car_reason", it.data)
                                showDislikeCarPopupwindow(model)
                            }
                        }
                        else -> ToastUtil.showToast("您的请求处理失败")
                    }
                }
                onFail {
                    ToastUtil.showToast(itemView.context.getString(R.string.us_error_network_tip))
                }
            }
        }
    }

    /**
     * Sends the chosen reason together with the listing id and isHotCar as recommendType.
     */
    private fun sendReasonDislikeCar(reason: String, model: AuctionListEntityBean) {
        val context = itemView.context
        if (context !is FragmentActivity) {
            return
        }
        with(context) {
            lifecycleScope.normalRequest<Any> {
                request {
                    val reqData: MutableMap<String, String> = HashMap()
                    reqData["publishId"] = model.id
                    reqData["loseinterestLabel"] = reason
                    reqData["recommendType"] = model.isHotCar
                    val headers: MutableMap<String, String> = HashMap()
                    headers["req"] = JSONUtils.map2JSON(reqData)
                    headers["sessionId"] = UserSettings.instance(BaseApp.getInstance()).sessionId
                    val service = ServiceFactory.newKTXService(CarListConstants.BASE_URL, CarListApiService::class.java)
                    service.dislikeCarCommit(HeaderUtil.getHeaders(headers), headers)
                }
                onSuccess {
                    when (it!!.code) {
                        0 -> {
                            val dislikeCarEvent = DislikeCarEvent().apply {
                                // layoutPosition is read when the reply arrives, not when the
                                // label was picked, so it gives the row's adapter position at that
                                // moment.
                                pos = layoutPosition //item的位置
                            }
                            // Posted only for code 0; receivers get the row position in
                            // DislikeCarEvent.pos.
                            EventBus.getDefault().post(dislikeCarEvent)
                        }
                        else -> ToastUtil.showToast("您的请求处理失败")
                    }
                }
                // Transport failures show the network tip, and no event is posted.
                onFail {
                    ToastUtil.showToast(itemView.context.getString(R.string.us_error_network_tip))
                }
            }
        }
    }
}
