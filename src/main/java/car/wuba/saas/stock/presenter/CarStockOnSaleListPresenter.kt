/*
 * Presenter for the on-sale stock list. It keeps one request bean holding page, sort and filter
 * values, turns it into query parameters and fetches the stock list URL, then passes results to
 * the view to replace or extend the list. The two reload paths both reset to page 1 and differ
 * only in feedback: a busy indicator on the activity, or ending the view's pull refresh. Filter
 * results and RefreshListEvent broadcasts both lead to a plain reload. It registers with the event
 * dispatcher on creation, so detachView must run to unregister it.
 */
package car.wuba.saas.stock.presenter

import android.app.Activity
import android.content.Intent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.ICarStockOnSaleList
import car.wuba.saas.stock.event.RefreshListEvent
import car.wuba.saas.stock.model.CarStockFilterBean
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.model.CarStockListRequestBean
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe

class CarStockOnSaleListPresenter(val activity: BaseActivity<*, *>, customerId: String) : BasePresenter<ICarStockOnSaleList>() {
    /**
     * Single mutable source for every request parameter; all fetch methods read it through
     * parseParams, so sort or filter changes apply to whichever request comes next.
     */
    private val requestBean: CarStockListRequestBean = CarStockListRequestBean("1", customerCardId = customerId)
    /**
     * Last filter result received, kept public so callers can read it back; null until a filter
     * result arrives.
     */
    var filterData: CarStockFilterBean? =
        null

    init {
        // Registration happens at construction, so the presenter receives RefreshListEvent until
        // detachView unregisters it.
        EventDispater.getDefault().register(this)
    }

    override fun detachView() {
        EventDispater.getDefault().unRegister(this)
        super.detachView()
    }

    /**
     * fetch stocks data without refresh.<br></br>
     */
    fun updateDataWithoutRefresh() {
        // Resets to the first page so the response replaces the list through updateList; a later
        // appendData then continues from page 2.
        requestBean.pageNum = 1
        CarHttpClient.getInstance().get(ConfigUrl.CAR_STOCK_MANAGE_LIST_URL, parseParams(), object : JsonCallback<CarStockListBean?>() {
            override fun onBefore(request: Request?) {
                super.onBefore(request)
                activity.setOnBusy(true)
            }

            override fun onResponse(bean: CarStockListBean?) {
                // respCode 0 marks success. A successful body with null respData leaves the list
                // untouched, and any other code or a null bean shows the server message, which may
                // itself be null.
                if (bean != null && bean.respCode == 0) {
                    if (bean.respData != null) {
                        view.updateList(bean.respData!!)
                    }
                } else {
                    view.showErrorMsg(bean?.errMsg)
                }
                activity.setOnBusy(false)
            }

            override fun onError(code: Int, e: Exception?) {
                activity.setOnBusy(false)
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
            }
        })
    }

    /**
     * fetch stocks data with refresh.<br></br>
     */
    fun updateDataWithRefresh() {
        requestBean.pageNum = 1
        CarHttpClient.getInstance().get(ConfigUrl.CAR_STOCK_MANAGE_LIST_URL, parseParams(), object : JsonCallback<CarStockListBean?>() {
            override fun onResponse(bean: CarStockListBean?) {
                if (bean != null && bean.respCode == 0) {
                    if (bean.respData != null) {
                        view.updateList(bean.respData!!)
                    }
                } else {
                    view.showErrorMsg(bean?.errMsg)
                }
                // Called on every outcome so the pull-to-refresh spinner stops even when the
                // request fails.
                view.cancelRefresh()
            }

            override fun onError(code: Int, e: Exception?) {
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                view.cancelRefresh()
            }
        })
    }

    fun appendData() {
        // Moves to the next page before the request is sent, e.g. from 1 to 2. The number is
        // rolled back when the call fails, so a retry asks for the same page again.
        requestBean.pageNum = (requestBean.pageNum + 1)
        // Captures the page this call asked for, so the callbacks can tell whether pageNum has
        // moved since.
        val page = requestBean.pageNum
        CarHttpClient.getInstance().get(ConfigUrl.CAR_STOCK_MANAGE_LIST_URL, parseParams(), object : JsonCallback<CarStockListBean?>() {
            override fun onResponse(bean: CarStockListBean?) {
                if (bean != null && bean.respCode == 0) {
                    if (bean.respData != null) {
                        view.appendList(bean.respData!!)
                    }
                } else {
                    view.showErrorMsg(bean?.errMsg)
                    // Rolls back only if nothing changed pageNum meanwhile: if page 3 fails while
                    // pageNum is still 3, it returns to 2; if a reload already reset it to 1, the
                    // 1 is kept.
                    if (requestBean.pageNum == page) requestBean.pageNum = page - 1
                }
                view.cancelRefresh()
            }

            override fun onError(code: Int, e: Exception?) {
                if (requestBean.pageNum == page) requestBean.pageNum = page - 1
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                view.cancelRefresh()
            }
        })
    }

    fun changeSort(sort: String?) {
        // Only stores the value; the new sort takes effect on the next fetch call.
        requestBean.sort = sort
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the only one handled here; other results are ignored.
        if (requestCode == 1) {
            handleFilterResult(resultCode, data)
        }
    }

    private fun handleFilterResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            filterData = data?.getSerializableExtra("filterData") as CarStockFilterBean
            if (filterData?.carType != null) {
                // An existing CarType object is updated in place rather than replaced. When the
                // filter has no car type, it is cleared so the brand, chexi and carchexing
                // parameters drop out.
                if (requestBean.carType == null) {
                    requestBean.carType = CarStockListRequestBean.CarType(
                            filterData?.carType?.brand?.value,
                            filterData?.carType?.chexi?.value,
                            filterData?.carType?.carchexing?.value
                    )
                } else {
                    requestBean.carType?.brand = filterData?.carType?.brand?.value
                    requestBean.carType?.chexi = filterData?.carType?.chexi?.value
                    requestBean.carType?.carchexing = filterData?.carType?.carchexing?.value
                }
            } else {
                requestBean.carType = null
            }
            // These are assigned even when null, so a filter that no longer sets a value removes
            // it from the next request.
            requestBean.buytime = filterData?.buytime
            requestBean.isWarn = filterData?.isWarn
            requestBean.priceRange = filterData?.priceRange
            requestBean.rundistanceRange = filterData?.rundistanceRange
            requestBean.color = filterData?.color
            // The result arrives after onStart has already reloaded, so the list reloads with it.
            updateDataWithoutRefresh()
        }
    }

    private fun parseParams(): Map<String?, String?> {
        // LinkedHashMap keeps the parameters in insertion order.
        val map: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        // Optional text values are sent only when non-empty, so a null or empty string omits the
        // key entirely.
        if (!requestBean.state.isNullOrEmpty()) map["state"] = requestBean.state
        if (!requestBean.sync.isNullOrEmpty()) map["sync"] = requestBean.sync
        if (!requestBean.sort.isNullOrEmpty()) map["sort"] = requestBean.sort
        // The three car type keys are added together whenever carType exists, even if some of its
        // values are null.
        if (requestBean.carType != null) {
            map["brand"] = requestBean.carType?.brand
            map["chexi"] = requestBean.carType?.chexi
            map["carchexing"] = requestBean.carType?.carchexing
        }
        if (!requestBean.buytime.isNullOrEmpty()) map["buytime"] = requestBean.buytime
        if (!requestBean.isWarn.isNullOrEmpty()) map["isWarn"] = requestBean.isWarn
        if (!requestBean.priceRange.isNullOrEmpty()) map["priceRange"] = requestBean.priceRange
        if (!requestBean.rundistanceRange.isNullOrEmpty()) map["rundistanceRange"] =
            requestBean.rundistanceRange
        if (!requestBean.color.isNullOrEmpty()) map["color"] = requestBean.color
        // These four keys are always sent; pageNum is converted to text, e.g. 2 becomes "2".
        map["cateId"] = requestBean.cateId
        map["pageNum"] = requestBean.pageNum.toString()
        map["pageSize"] = requestBean.pageSize
        map["customerCardId"] = requestBean.customerCardId
        return map
    }

    @Subscribe
    fun onEvent(event: RefreshListEvent) {
        updateDataWithoutRefresh()
    }
}
