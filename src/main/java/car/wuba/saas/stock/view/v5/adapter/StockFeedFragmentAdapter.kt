/*
 * Adapts a list of car-stock records to a RecyclerView by registering item delegates keyed by view
 * type and keeping the rows in the base adapter's list, which setData, appendData and clear
 * rewrite in place. Each row's operation buttons come back through handleButtonClick, which
 * switches on the button code to route to another page, open a dialog, log analytics or send an
 * HTTP request. Delete, complete-delete and recover requests run on the network and return to the
 * main thread; on success refreshView finds the record and notifyItemRemove drops its row. Dialog
 * objects are created lazily once and reused, so every caller sets all fields again before each
 * showView.
 */
package car.wuba.saas.stock.view.v5.adapter

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.com.analytics.analytics.model.AnalyticEvent
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.common.StockConstants
import car.wuba.saas.stock.controller.ClueDetailShareAction
import car.wuba.saas.stock.event.AnalyticsEvent
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.router.RouterJumpHelper
import car.wuba.saas.stock.view.CarReasonDialog
import car.wuba.saas.stock.view.v5.delegate.CarStockAllItemDelegate
import car.wuba.saas.stock.view.v5.delegate.CarStockNewItemDelegate
import car.wuba.saas.stock.view.v5.delegate.CarStockV5FeedItemDelegate
import car.wuba.saas.stock.view.v5.fragment.CarStockFeedFragmentView
import car.wuba.saas.stock.view.v5.more.MorePopupWindowHelp
import car.wuba.saas.stock.view.v5.presenter.CarStockFeedPresenterV5
import car.wuba.saas.stock.widgets.StockBasePriceConfirmDialog
import car.wuba.saas.stock.widgets.StockBasePriceModifyDialog
import car.wuba.saas.stock.widgets.StockPopularDialogWrapper
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.dialogs.parts.GeneralDialog
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.ToastUtils
import car.wuba.saas.ui.widgets.toast.WBToast

import com.dortefen.android.library.biztools.CateTypeSelectedUtils
import com.dortefen.bangbang.uicomponents.IMAlert
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers

/**
 * @purpose v5版本 CarStockFeedFragmentView 使用的适配器
 */
class StockFeedFragmentAdapter(view: CarStockFeedFragmentView, datas: ArrayList<CarStockBean>, var isAll: Boolean, var isPush: Boolean) : MultiItemTypeAdapter<CarStockBean>(view.getContext(), datas) {
    /**
     * Created on first use from the base adapter's context and then reused for every row, so
     * values set for one record stay until the next click overwrites them.
     */
    private val carReasonDialog: CarReasonDialog by lazy { CarReasonDialog(mContext) }
    private val popularDialogWrapper: StockPopularDialogWrapper by lazy { StockPopularDialogWrapper() }
    private val stockBasePriceConfirmDialog: StockBasePriceConfirmDialog by lazy { StockBasePriceConfirmDialog() }
    private val stockBasePriceModifyDialog: StockBasePriceModifyDialog by lazy { StockBasePriceModifyDialog() }
    /**
     * The share action gets listener callbacks that do nothing, so the start and finish of a share
     * are ignored here.
     */
    private val clueDetailShareAction: ClueDetailShareAction by lazy {
        ClueDetailShareAction(object : ClueDetailShareAction.OnRequestListener {
            override fun onFinish() {}

            override fun onStart() {}
        })
    }
    /**
     * Kept to reach the RecyclerView in notifyItemRemove, the presenter in the popularize
     * callback, and as the view passed to the base-price dialogs.
     */
    private var stockView: CarStockFeedFragmentView = view
    /**
     * Stays null until setCheckBoxChangeListener is called; until then setItemCheckBoxChange has
     * no effect.
     */
    private var checkBoxChangeListener: OnCheckBoxChangeListener? = null
    private var showCheckBox: Boolean = false

    init {
        // 1: 全部车源, 2: 我的车源, 3: 新样式
        if (!isPush) {
            // These two delegates are registered only when isPush is false, so in push mode every
            // row must be matched by the type 3 delegate.
            addItemViewDelegate(1, CarStockAllItemDelegate(mContext, isAll,view))
            addItemViewDelegate(2, CarStockV5FeedItemDelegate(mContext, this, view))
        }
        // Delegates 2 and 3 receive this adapter as well as the view, so code in them can call
        // back into the adapter's public methods.
        addItemViewDelegate(3, CarStockNewItemDelegate(mContext, isAll,this, view,isPush))
    }

    /**
     * Defers to the base class, which asks each registered delegate whether it accepts the item at
     * this position and returns that delegate's type.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


    /**
     * datas is the base adapter's list, the same one the other methods call mDatas; a null list
     * counts as 0 rows.
     */
    override fun getItemCount(): Int {
        return if (datas == null) 0 else datas.size
    }

    /**
     * Clears and refills the existing list rather than assigning a new one, because the base
     * adapter renders from that same instance; the whole list is then rebound.
     */
    fun setData(datas: ArrayList<CarStockBean>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Adds to the end but still rebinds every row instead of notifying only the inserted range.
     */
    fun appendData(datas: List<CarStockBean>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list rather than a copy, so it always reflects the rows currently
     * shown.
     */
    val data: List<CarStockBean>
        get() = mDatas

    val dataSize: Int
        get() = if (mDatas == null) 0 else mDatas.size

    /**
     * Removes the record, then tells the RecyclerView's current adapter the row is gone. Rows
     * after it are rebound so they pick up their new positions. Example: 5 rows with position 1
     * removed leaves 4, and notifyItemRangeChanged(1, 3) covers positions 1 to 3. Removing the
     * last row makes position equal the new size, so no range update is sent.
     */
    fun notifyItemRemove(position: Int) {
        mDatas.removeAt(position)
        val adapter: RecyclerView.Adapter<*>? = stockView.getRecycleView().adapter
        adapter?.notifyItemRemoved(position)//同步到adapter
        if (position != datas.size) {
            notifyItemRangeChanged(position, datas.size - position)//通知view位置变化
        }
    }

    /**
     * view is used only by the "more" code, as the anchor passed to the popup helper; every other
     * code ignores it.
     */
    fun handleButtonClick(
        function: CarStockBean.OptFunctionsBean,
        carStockBean: CarStockBean, view: View? = null
    ) {
        // Read again on every click, with 29 when nothing is stored. It is passed as the category
        // id to the edit page, share, delete, recover and analytics.
        val selectType = SharedPreferencesUtil.getInstance(mContext)
            .getInt("SP_SELECT_TYPE", 29)
        when (function.code) {
            "bm_look" ->
                Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", function.clickUrl)
            "edit" ->
                try {
                    // Builds the JSON string the modify page is routed with. A JSONException is
                    // only printed, so neither the route nor the analytics event happens.
                    val info = JSONObject()
                    info.put("postid", carStockBean.infoId)
                    info.put("title", "修改信息")
                    info.put("cateid", selectType)
                    info.put("model", "edit")
                    info.put("category", carStockBean.leibie)
                    Router.get().route("CarRouter://mainProvider/mainForOLPost", "jumpToModifyActivity", info.toString())
                    analyticEvent(AnalyticsEvent.LIST.EDITOR, selectType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            "appeal" -> if (!StringUtils.isEmpty(function.clickUrl)) {
                // The route and the REPORT analytics event both run only when clickUrl is
                // non-empty; otherwise the click does nothing.
                Router.get().route(
                    "CarRouter://mainProvider/mainForMarket",
                    "jumpWithImplicit",
                    function.clickUrl
                )
                analyticEvent(AnalyticsEvent.LIST.REPORT, selectType)
            }

            "appealNew" ->
            RouterJumpHelper.jumpUrl("https://appeal.example/m/cst-h5/appeal/create?infoId=" + carStockBean.infoId)
            "share" -> {
                // Share and its two tracking calls all run at once, without waiting for the share
                // to finish.
                clueDetailShareAction.doShare(mContext, carStockBean.infoId, selectType)
                analyticEvent(AnalyticsEvent.LIST.SHARE, selectType)
                WMDAUtils.trackEvent(
                    ActivityLifecycler.getInstance().getCurrentActivity(),
                    30112L,
                    "分享",
                    "分享-点击量"
                )
            }
            "more" -> {
                // A new popup helper is made on each click. mContext must be an Activity or the
                // cast throws.
                val morePopupWindowHelp = MorePopupWindowHelp()
                morePopupWindowHelp.show(
                    mContext as Activity,
                    view,
                    function.showBtn,
                    carStockBean.infoId
                )
            }
            "删除" -> deleteItem(selectType.toString(), carStockBean)
            "delete" ->
                if (StockConstants.PromotedState.inPromotion(carStockBean.promotedTag)) {
                    // A promoted record first gets the refund warning, and confirming it opens the
                    // same complete-delete confirmation as other records, so it needs two
                    // confirmations.
                    deletePromotionDialog(carStockBean)
                } else {
                    deleteComplete(carStockBean)
                }

            "recover" -> {
                // The RECOVER event is logged as soon as the request is sent, whether or not the
                // server later accepts it.
                recoverOperation(selectType.toString(), carStockBean)
                analyticEvent(AnalyticsEvent.LIST.RECOVER, selectType)
            }
            "detail" -> {
                // The reused dialog gets this button's name as title and this record's reason text
                // before each show.
                carReasonDialog.setTitle(function.name)
                carReasonDialog.setReason(carStockBean.reason)
                carReasonDialog.show()
            }
            "bm_update_dijia" -> {
                // All six fields are set on every click because the single dialog instance keeps
                // whatever the previous record left in it.
                stockBasePriceModifyDialog.setMInfoId(carStockBean.infoId)
                stockBasePriceModifyDialog.setMCarId(carStockBean.carId)
                stockBasePriceModifyDialog.setChangePrice(carStockBean.changePrice)
                stockBasePriceModifyDialog.setReservePrice(carStockBean.reservePrice)
                stockBasePriceModifyDialog.setIView(stockView)
                stockBasePriceModifyDialog.setPriceRecordClickUrl(function.clickUrl)
                stockBasePriceModifyDialog.showView((mContext as FragmentActivity).supportFragmentManager)
            }
            "wait_confirm_dijia" -> {
                // "wait_confirm_dijia" and "confirm_dijia" share one dialog instance and set the
                // same fields; only the string passed to setType tells the two modes apart.
                stockBasePriceConfirmDialog.setMInfoId(carStockBean.infoId)
                stockBasePriceConfirmDialog.setMCarId(carStockBean.carId)
                stockBasePriceConfirmDialog.setChangePrice(carStockBean.changePrice)
                stockBasePriceConfirmDialog.setReservePrice(carStockBean.reservePrice)
                stockBasePriceConfirmDialog.setIView(stockView)
                stockBasePriceConfirmDialog.setPriceRecordClickUrl(function.clickUrl)
                stockBasePriceConfirmDialog.setType("wait_confirm_dijia")
                stockBasePriceConfirmDialog.showView((mContext as FragmentActivity).supportFragmentManager)
            }
            "confirm_dijia" -> {
                stockBasePriceConfirmDialog.setMInfoId(carStockBean.infoId)
                stockBasePriceConfirmDialog.setMCarId(carStockBean.carId)
                stockBasePriceConfirmDialog.setChangePrice(carStockBean.changePrice)
                stockBasePriceConfirmDialog.setReservePrice(carStockBean.reservePrice)
                stockBasePriceConfirmDialog.setIView(stockView)
                stockBasePriceConfirmDialog.setPriceRecordClickUrl(function.clickUrl)
                stockBasePriceConfirmDialog.setType("confirm_dijia")
                stockBasePriceConfirmDialog.showView((mContext as FragmentActivity).supportFragmentManager)
            }
            "dijia_history" -> {
                // An empty clickUrl shows a toast on the application context instead of routing.
                if (!TextUtils.isEmpty(function.clickUrl)) {
                    Router.get().routeCommonPage(function.clickUrl)
                } else {
                    ToastUtils.showToast(BaseApp.getInstance(), "未获取到跳转地址")
                }
            }
            "add_popularize", "start_popularize", "editBiz", "huitui" -> {
                // For these codes both analytics channels fire first, each only when its event
                // data is non-null. The click then routes to clickUrl if it has one, or else opens
                // the popularize dialog.
                if (null != function.events) {
                    AnalyticsAgent.getInstance().onEvent(mContext, function.events)
                }
                if (null != function.wmdaEvent) {
                    WMDAUtils.trackEvent(
                        ActivityLifecycler.getInstance()
                            .getCurrentActivity(),
                        function.wmdaEvent
                    )
                }
                if (!TextUtils.isEmpty(function.clickUrl)) {
                    Router.get().route(
                        "CarRouter://mainProvider/mainForMarket",
                        "jumpWithImplicit",
                        function.clickUrl
                    )
                } else {
                    val bizList: List<CarStockBean.OptFunctionsBean>
                    // Null bizFunctions becomes an empty list, so the dialog always gets a list.
                    bizList = if (null != carStockBean.bizFunctions) {
                        carStockBean.bizFunctions
                    } else {
                        ArrayList()
                    }
                    val itemInfoId = carStockBean.infoId
                    popularDialogWrapper.setBizList(bizList, itemInfoId)
                    // The callback passes needRefresh to the presenter and does nothing if the
                    // view has no presenter.
                    popularDialogWrapper.setRefreshCarSourceList { needRefresh ->
                        val presenter: CarStockFeedPresenterV5? = stockView.getPresenter()
                        presenter?.setNeedRefresh(needRefresh)
                    }
                    popularDialogWrapper.showView((mContext as FragmentActivity).supportFragmentManager)
                }
            }
            "bm_report"->Router.get().route("CarRouter://mainProvider/mainForMarket","jumpWithImplicit",function.clickUrl)
            else -> {
                // 统计
                if (null != function.events) {
                    // Any code not matched above is tracked the same way and routed only when
                    // clickUrl is non-empty; otherwise it has no visible effect.
                    AnalyticsAgent.getInstance().onEvent(mContext, function.events)
                }
                if (null != function.wmdaEvent) {
                    WMDAUtils.trackEvent(
                        ActivityLifecycler.getInstance()
                            .getCurrentActivity(), function.wmdaEvent
                    )
                }
                if (!TextUtils.isEmpty(function.clickUrl)) {
                    Router.get().route(
                        "CarRouter://mainProvider/mainForMarket",
                        "jumpWithImplicit",
                        function.clickUrl
                    )
                }
            }
        }
    }

    /**
     * 删除 先提示，再删除一条信息
     */
    fun deleteItem(cateId: String, carStockBean: CarStockBean) {

        // Asks for confirmation first. Only the positive button sends the delete request through
        // doDeleteOpt; the negative button's handler does nothing.
        IMAlert.Builder(mContext)
            .setTitle("确定要删除？")
            .setEditable(false)
            .setPositiveButton("确定") { _, _ -> doDeleteOpt(cateId, carStockBean) }
            .setNegativeButton("取消") { _, _ -> }
            .create().apply {
                // Only the first back-key event (repeatCount 0) dismisses the dialog. Returning
                // false leaves the key event unconsumed.
                setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.repeatCount == 0
                    ) {
                        dialog.dismiss()
                    }
                    false
                }
                show()
            }

    }

    /**
     * 车源恢复
     */

    fun recoverOperation(cateId: String, carStockBean: CarStockBean) {
        // The record id goes under the key "infoid" here and in requestDeleteComplete, but under
        // "infoId" in doDeleteOpt.
        val map = HashMap<String, String>()
        map["infoid"] = carStockBean.infoId
        map["cateId"] = cateId
        // Results come back on the main thread because both callbacks show toasts and success
        // changes the adapter's rows. A respCode of 0 counts as success; any other code shows the
        // server's errMsg.
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_DETAIL_RECOVER, map, BaseResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BaseResult>() {
                override fun onSuccess(baseResult: BaseResult) {
                    if (baseResult.respCode == 0) {
                        WBToast.make(mContext as FragmentActivity, "恢复成功", Style.SUCCESS).show()
                        refreshView(carStockBean)
                    } else {
                        WBToast.make(mContext as FragmentActivity, baseResult.errMsg, Style.FAIL).show()
                    }
                }

                override fun onFail(i: Int, s: String) {
                    WBToast.make(mContext as FragmentActivity, s, Style.FAIL).show()
                }
            })
    }

    /**
     * 删除
     */
    fun doDeleteOpt(cateId: String, carStockBean: CarStockBean) {
        // 判断id的合法性
        if (carStockBean.infoId == null) {
            // A record without an id is skipped silently: no request and no toast.
            return
        }
        val map = HashMap<String, String>()
        map["infoId"] = carStockBean.infoId
        map["cateId"] = cateId
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_DELETE, map, BaseResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BaseResult>() {
                override fun onSuccess(baseResult: BaseResult) {
                    if (baseResult.respCode == 0) {
                        WBToast.make(
                            mContext as FragmentActivity,
                            "删除成功",
                            Style.SUCCESS
                        ).show()
                        refreshView(carStockBean)
                    } else {
                        WBToast.make(
                            mContext as FragmentActivity,
                            baseResult.errMsg,
                            Style.FAIL
                        ).show()
                    }
                }

                override fun onFail(i: Int, s: String) {
                    WBToast.make(
                        mContext as FragmentActivity,
                        s,
                        Style.FAIL
                    ).show()
                }
            })

    }

    // 删除或恢复后，删除本地这个item
    fun refreshView(carStockBean: CarStockBean) {
        // indexOf uses CarStockBean equality and returns -1 when the record is no longer in the
        // list, for example after a refresh replaced the data, so nothing is removed then.
        val position = mDatas.indexOf(carStockBean)
        if (position in 0..mDatas.size) {
            notifyItemRemove(position)
        }
    }

    /**
     * 埋点
     */

    fun analyticEvent(item: AnalyticsEvent.AnalyticsInterface, cateId: Int) {
        // Every event uses the same event id. Its properties are the item's map plus a "car" entry
        // holding the type name looked up for cateId.
        val instance = AnalyticsAgent.getInstance()
        val event = AnalyticEvent()
        event.eventId = "cheyuanguanli"
        val hashMap = item.toHashMap()
        hashMap["car"] = CateTypeSelectedUtils.getTypeName(cateId)
        event.properties = hashMap
        instance.onEvent(mContext, event)
    }

    /**
     * Warns that deleting a promoted post cannot be refunded. Confirming goes on to
     * deleteComplete's dialog instead of deleting directly.
     */
    private fun deletePromotionDialog(carStockBean: CarStockBean) {
        val generalDialog = GeneralDialog(mContext)
        generalDialog.setTitle("注意事项")
        val str = "该帖子仍在发帖推广有效期，操作删除不能退费"
        generalDialog.setContent(SpannableString(str))
        generalDialog.setViewType(2)
        generalDialog.setNegativeButton("取消"
        ) { dialog1, which -> dialog1.dismiss() }
        generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
        generalDialog.setPositiveButton("确认") { dialog1, which ->
            deleteComplete(carStockBean)
            dialog1.dismiss()
        }
        // With both outside touch and back cancellation turned off, the dialog closes only through
        // one of its two buttons.
        generalDialog.getDialog().setCanceledOnTouchOutside(false)
        generalDialog.getDialog().setCancelable(false)
        generalDialog.show()
    }

    /**
     * Last confirmation before a permanent delete; only the confirm button sends
     * requestDeleteComplete.
     */
    private fun deleteComplete(carStockBean: CarStockBean) {
        val generalDialog = GeneralDialog(mContext)
        generalDialog.setTitle("注意事项")
        val str = "彻底删除车源信息后，数据将无法恢复"
        generalDialog.setContent(SpannableString(str))
        generalDialog.setViewType(2)
        generalDialog.setNegativeButton("取消"
        ) { dialog1, which -> dialog1.dismiss() }
        generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
        generalDialog.setPositiveButton("确认") { dialog1, which ->
            requestDeleteComplete(carStockBean)
            dialog1.dismiss()
        }
        generalDialog.getDialog().setCanceledOnTouchOutside(false)
        generalDialog.getDialog().setCancelable(false)
        generalDialog.show()
    }

    /**
     * Unlike doDeleteOpt, this request sends no category id. Success removes the row without a
     * success toast.
     */
    private fun requestDeleteComplete(carStockBean: CarStockBean) {
        val map = HashMap<String, String>()
        map["infoid"] = carStockBean.infoId
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_DELETE_COMPLETE, map, BaseResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BaseResult>() {
                override fun onSuccess(baseResult: BaseResult) {
                    if (baseResult.respCode == 0) {
                        refreshView(carStockBean)
                    } else {
                        WBToast.make(mContext as FragmentActivity, baseResult.errMsg, Style.FAIL).show()
                    }
                }

                override fun onFail(i: Int, s: String) {
                    WBToast.make(mContext as FragmentActivity, s, Style.FAIL).show()
                }

            })
    }

    /**
     * Passes a row's checkbox state on to the registered listener.
     */
    fun setItemCheckBoxChange(checked: Boolean) {
        checkBoxChangeListener?.onCheckBoxChange(checked)
    }

    fun setCheckBoxChangeListener(checkBoxChangeListener: OnCheckBoxChangeListener) {
        this.checkBoxChangeListener = checkBoxChangeListener
    }

    /**
     * Implemented by the owner that needs to hear when a row's checkbox state changes.
     */
    interface OnCheckBoxChangeListener {
        fun onCheckBoxChange(isChecked: Boolean)
    }
}
