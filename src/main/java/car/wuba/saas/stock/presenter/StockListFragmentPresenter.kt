/*
 * Presenter for a stock list screen: it owns the list adapter, receives each item action back from
 * that adapter through onAction, and turns the action into analytics events, routing, dialogs or
 * HTTP calls. HTTP results are observed on the Android main thread; they edit the adapter's data
 * list in place, notify the adapter and post a state model to a StockListStateViewModel that is
 * scoped to the hosting activity. The edit and popular-dialog flows set flags that
 * onLifecycleChanged acts on at the next ON_RESUME, while results from the edit and detail screens
 * arrive through dispatchActResult. The presenter registers with the event bus in onCreate and
 * unregisters in onDestroy, and a BizPopularAndRefreshEvent triggers a business-state refresh for
 * one item.
 */
package car.wuba.saas.stock.presenter

import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.model.AnalyticEvent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.eventbus.model.BizPopularAndRefreshEvent
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.stock.adapter.CarFragmentAdapter
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.StockFragmentListContract
import car.wuba.saas.stock.controller.ClueDetailShareAction
import car.wuba.saas.stock.event.AnalyticsEvent
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockOperateListener
import car.wuba.saas.stock.view.NewStockDetailActivity
import car.wuba.saas.stock.viewmodel.StockListStateViewModel
import car.wuba.saas.stock.widgets.StockPopularDialogWrapper
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.widgets.toast.Style

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers

class StockListFragmentPresenter :
        BasePresenter<StockFragmentListContract.IStockListView>(), StockFragmentListContract.IPresenter, CarStockOperateListener {

    companion object {
        /**
         * EDITOR_REQUEST_CODE is placed in the JSON handed to the edit route, and
         * DETAIL_REQUEST_CODE is used to start the detail activity; dispatchActResult matches on
         * both.
         */
        const val EDITOR_REQUEST_CODE = 1002
        const val DETAIL_REQUEST_CODE = 1003
    }

    /**
     * Set to true when the edit route is taken and cleared at the next ON_RESUME, which then posts
     * an "edit" state model.
     */
    private var operateEditor: Boolean = false

    /**
     * The view model is obtained from the hosting FragmentActivity, so other fragments in the same
     * activity share this instance. The cast fails if the view's context is not a
     * FragmentActivity, and the lazy init means the first access must happen while the view is
     * available.
     */
    val stateViewModel: StockListStateViewModel by lazy {
        ViewModelProviders.of((view.viewContext as FragmentActivity)).get(StockListStateViewModel::class.java)
    }
    private val mAdapter: CarFragmentAdapter by lazy {
        // The adapter starts with an empty list and gets this presenter as its operate listener,
        // which routes item clicks back to onAction.
        CarFragmentAdapter(view.viewContext, ArrayList(), this)
    }
    private val popularDialogWrapper: StockPopularDialogWrapper by lazy {
        // The wrapper holds the infoId and needRefreshBizState flag that onLifecycleChanged reads
        // on resume.
        StockPopularDialogWrapper()
    }
    private val clueDetailShareAction: ClueDetailShareAction by lazy {
        // The share action shows the loading view while its request runs and closes it when the
        // request finishes.
        ClueDetailShareAction(object : ClueDetailShareAction.OnRequestListener {
            override fun onStart() {
                view?.showLoadingView()
            }

            override fun onFinish() {
                view?.closeLoadingView()
            }
        })
    }

    override fun getAdapter(): CarFragmentAdapter = mAdapter

    /**
     * Sends the item id under the lowercase key "infoid" to the recover endpoint. Only a respCode
     * of 0 counts as success; on success the matching item leaves this list, because a recovered
     * entry no longer belongs to it.
     */
    override fun recoverOperation(infoId: String) {
        var listParam = HashMap<String, String>().apply {
            put("infoid", infoId)
        }
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_DETAIL_RECOVER, listParam, BaseResult::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxHttpSubscribe<BaseResult>() {
            override fun onSuccess(baseResult: BaseResult) {

                // Any non-zero respCode gets the same failure toast, and the server's message is
                // not shown.
                if (baseResult.respCode == 0) {
                    view?.showViewToast("恢复成功", Style.SUCCESS)
                    stateViewModel.setData(StockListStateViewModel.StockListStateModel("delete", "show", "recover"))
                    var position = -1
                    mAdapter.datas.forEachIndexed { index, bean ->
                        if (infoId == bean.infoId) {
                            position = index
                        }
                    }
                    // If no item matches, position stays -1 and nothing is removed; the loop
                    // keeps the last match, not the first.
                    if (position >= 0) {
                        mAdapter.datas.removeAt(position)
                        mAdapter.notifyItemRemoved(position)
                    }
                } else {
                    view?.showViewToast("恢复失败", Style.FAIL)
                }
            }

            // onFail closes the loading view itself, in case onCompleted is not reached on the
            // error path.
            override fun onFail(errorCode: Int, msg: String) {
                view?.closeLoadingView()
                view?.showViewToast("恢复失败", Style.FAIL)
            }

            override fun onStart() {
                super.onStart()
                view?.showLoadingView()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.closeLoadingView()
            }
        })
    }

    /**
     * The analytics event is sent before the request and whether or not the delete succeeds. The
     * request uses the keys "infoId" and "cateId", unlike the lowercase key in recoverOperation.
     */
    override fun doDeleteOpt(infoId: String, cateId: Int) {
        val analyticsAgent = AnalyticsAgent.getInstance()
        analyticsAgent.onEvent(view.viewContext,
                AnalyticEvent().apply {
                    setEventId("cheyuanguanli")
                    var param = AnalyticsEvent.LIST.ITEM_CLICK.toHashMap()
                    // Only these four category ids get a "car" property; any other cateId sends
                    // the event without it. The same mapping is repeated in every onAction branch.
                    when (cateId) {
                        29 -> param["car"] = "二手车"
                        4291 -> param["car"] = "工程车"
                        4292 -> param["car"] = "货车"
                        4293 -> param["car"] = "客车"
                    }
                    this.properties = param
                })
        var listParam = HashMap<String, String>().apply {
            put("infoId", infoId)
            put("cateId", cateId.toString())
        }
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_DELETE, listParam, BaseResult::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxHttpSubscribe<BaseResult>() {
            override fun onSuccess(baseResult: BaseResult) {

                if (baseResult.respCode == 0) {
                    var position = -1
                    mAdapter.datas.forEachIndexed { index, bean ->
                        if (infoId == bean.infoId) {
                            position = index
                        }
                    }
                    // Same rule as in recoverOperation: an infoId absent from the list leaves
                    // position at -1 and nothing is removed.
                    if (position >= 0) {
                        mAdapter.datas.removeAt(position)
                    }
                    // Only positions 2 and above get a single-item removal. Positions 0 and 1, and
                    // -1 when no item matched, refresh the whole list; for example, deleting index
                    // 1 calls notifyDataSetChanged.
                    if (position >= 2) {
                        mAdapter.notifyItemRemoved(position)
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                    view?.showViewToast("删除成功", Style.SUCCESS)
                    stateViewModel.setData(StockListStateViewModel.StockListStateModel("show", "delete", "delete"))
                } else {
                    // The server's errMsg is shown when it is non-empty; otherwise a fixed failure
                    // text is used.
                    view?.showViewToast(if (StringUtils.isEmpty(baseResult.errMsg)) "删除失败" else baseResult.errMsg, Style.FAIL)
                }
            }

            override fun onFail(errorCode: Int, msg: String) {
                view?.closeLoadingView()
                view?.showViewToast("删除失败", Style.FAIL)
            }

            override fun onStart() {
                super.onStart()
                view?.showLoadingView()
            }
            override fun onCompleted() {
                super.onCompleted()
                view?.closeLoadingView()
            }
        })
    }

    /**
     * An empty infoId returns before any request is made. On success, bizFunctions and bizTag from
     * the response are copied into every list item with that infoId, and each such index is
     * notified. If no item matches, the list is unchanged; a failure only closes the loading view
     * and shows no toast.
     */
    override fun queryBusinessState(infoId: String) {
        if (StringUtils.isEmpty(infoId)) {
            return
        }
        val hashMap = HashMap<String, String>().apply {
            put("infoId", infoId)
        }
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_MANAGER_QUERY_BUSINESS_STATE, hashMap, CarStockBean::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<CarStockBean>() {
                    override fun onSuccess(carStockBean: CarStockBean) {
                        val datas = getAdapter().datas
                        datas.forEachIndexed { index, data ->
                            if (data.infoId == infoId) {
                                data.bizFunctions = carStockBean.bizFunctions
                                data.bizTag = carStockBean.bizTag
                                getAdapter().notifyItemChanged(index)
                            }
                        }
                    }

                    override fun onFail(code: Int, msg: String) {
                        view?.closeLoadingView()
                    }

                    override fun onStart() {
                        super.onStart()
                        view?.showLoadingView()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.closeLoadingView()
                    }
                })
    }

    override fun onAction(action: String, carStockBean: CarStockBean) {
        // The category id comes from SP_SELECT_TYPE, defaulting to 29 when unset. It is read once
        // per action and passed to analytics, the delete alert, the edit route, sharing and the
        // detail screen.
        val cateId = SharedPreferencesUtil.getInstance(view.viewContext).getInt("SP_SELECT_TYPE", 29)

        when (action) {
            //删除
            "delete" -> {
                // Nothing is deleted here; this only asks the view to show its delete alert with
                // the item id and category id.
                view?.showDeleteAlertWindow(carStockBean.infoId, cateId)
            }
            //编辑
            "edit" -> {
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.EDITOR.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                // The flag is set before routing, so returning to this screen triggers the "edit"
                // state post in onLifecycleChanged.
                operateEditor = true
                try {
                    // The payload is serialized to a string for the router's jumpToModifyActivity
                    // method. It carries EDITOR_REQUEST_CODE, the code that dispatchActResult
                    // matches.
                    val jsonObject = JSONObject()
                    jsonObject.put("postid", carStockBean.infoId)
                    jsonObject.put("title", "修改信息")
                    jsonObject.put("model", "edit")
                    jsonObject.put("cateid", cateId)
                    jsonObject.put("model", "edit")
                    jsonObject.put("requestCode", EDITOR_REQUEST_CODE)
                    jsonObject.put("category", carStockBean.leibie)
                    Router.get().route("CarRouter://mainProvider/mainForOLPost", "jumpToModifyActivity", jsonObject.toString())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            //分享
            "share" -> {
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.SHARE.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                // Sharing is skipped when the view has no context; the share action is created on
                // its first use here.
                view?.viewContext?.let {
                    clueDetailShareAction.doShare(it, carStockBean.infoId, cateId)
                }
            }
            "editBiz" -> {
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.POP.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                val bizFunctions = carStockBean.bizFunctions
                // The dialog opens only when the item has at least one business function and the
                // view supplies a fragment manager; otherwise the tap only logs analytics.
                if (bizFunctions != null && bizFunctions.size > 0) {
                    val fragmanager = view?.viewFragmentManager
                    if (fragmanager != null) {
                        val mInfoid = carStockBean.infoId
                        popularDialogWrapper.setBizList(bizFunctions, mInfoid)
                        popularDialogWrapper.showView(fragmanager)
                    }
                }
            }
            // 申诉
            "appeal" -> {
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.REPORT.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                val listFunctionList = carStockBean.listFunction
                // Every entry whose code is "appeal" and whose clickUrl is non-empty is routed, so
                // two matching entries cause two routes.
                for (listFunction in listFunctionList) {
                    val appealUrl = listFunction.clickUrl
                    if (!StringUtils.isEmpty(appealUrl)) {
                        if ("appeal" == listFunction.code) {
                            Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", appealUrl)
                        }
                    }
                }
            }
            "recover" -> {
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.RECOVER.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                // After logging, the request is delegated to recoverOperation, which removes the
                // item when the server reports success.
                recoverOperation(carStockBean.infoId)
            }
            "detail" -> {//详情
                val viewType = carStockBean.viewType
                // Only items with viewType 0 are handled; any other view type returns before
                // analytics are logged.
                if (viewType != 0) {
                    return
                }
                val analyticsAgent = AnalyticsAgent.getInstance()
                analyticsAgent.onEvent(view.viewContext,
                        AnalyticEvent().apply {
                            setEventId("cheyuanguanli")
                            var param = AnalyticsEvent.LIST.ITEM_CLICK.toHashMap()
                            when (cateId) {
                                29 -> param["car"] = "二手车"
                                4291 -> param["car"] = "工程车"
                                4292 -> param["car"] = "货车"
                                4293 -> param["car"] = "客车"
                            }
                            this.properties = param
                        })

                val infoState = carStockBean.infoState
                // Only infoState values 1 and 11 open the detail screen; other states log the
                // click but do not navigate.
                if (infoState.value == 1 || infoState.value == 11) {
                    if (view?.viewContext != null) {
                        NewStockDetailActivity.startStockDetailActivity(view.fragment, carStockBean, cateId, DETAIL_REQUEST_CODE)
                    }
                }
            }
            "sold_out" -> {
                // stop at the first matching item
                run loop@{
                    // Sold-out items are removed locally without any request, and the same 0–1
                    // versus 2+ notify rule as in doDeleteOpt applies.
                    mAdapter.datas.forEachIndexed { index, it ->
                        if (carStockBean.infoId == it.infoId) {
                            mAdapter.datas.removeAt(index)
                            if (index >= 2) {
                                mAdapter.notifyItemRemoved(index)
                            } else {
                                mAdapter.notifyDataSetChanged()
                            }
                            return@loop
                        }
                    }
                }
                // The state model is posted even when no item matched, and it carries the view's
                // current state tag as its first field.
                stateViewModel.setData(StockListStateViewModel.StockListStateModel(view.viwStateTag, "saleoff", "sold_out"))
            }
            else -> {
            }
        }
    }

    /**
     * Activity results are routed by request code; any other code is ignored.
     */
    override fun dispatchActResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            EDITOR_REQUEST_CODE -> {
                // This posts the same "edit" model as the ON_RESUME path after an edit, so both
                // paths can post it for a single edit; nothing is posted when the view's state tag
                // is null.
                view.viwStateTag?.let {
                    stateViewModel.setData(StockListStateViewModel.StockListStateModel(it, it, "edit"))
                }
            }
            DETAIL_REQUEST_CODE -> {
                // A null Intent skips replaying the detail screen's result.
                data?.let {
                    val action = it.getStringExtra(NewStockDetailActivity.KEY_OPERATE_TYPE)
                    val bean = it.getSerializableExtra(NewStockDetailActivity.KEY_STOCK_BEAN)
                    // The detail screen sends back an action and bean, which are replayed through
                    // onAction as if clicked in the list; a null action matches no operation,
                    // and a bean that is not a CarStockBean throws on the cast.
                    onAction(action.orEmpty(), bean as CarStockBean)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registration lets the @Subscribe onEvent method receive BizPopularAndRefreshEvent.
        EventDispater.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The isRegistered check keeps unRegister from running when the presenter was never
        // registered or was already removed.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this)
        }
    }

    /**
     * On each ON_RESUME, two independent checks run: one for a pending edit refresh and one for a
     * pending business-state refresh from the popular dialog.
     */
    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (operateEditor) {
                // The flag is cleared before posting, so one edit produces one post per return.
                operateEditor = false
                view.viwStateTag?.let {
                    stateViewModel.setData(StockListStateViewModel.StockListStateModel(it, it, "edit"))
                }
            }
            if (popularDialogWrapper.needRefreshBizState) {
                // The dialog's stored infoId is queried, and the flag is then cleared so later
                // resumes do not query again.
                queryBusinessState(popularDialogWrapper.infoId)
                popularDialogWrapper.needRefreshBizState = false
            }
        }
    }

    @Subscribe
    fun onEvent(event: BizPopularAndRefreshEvent) {
        val mInfoid = event.infoId
        queryBusinessState(mInfoid)
    }
}
