package car.wuba.saas.stock.presenter

import android.app.Activity
import android.content.Intent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.contact.ICarStockList
import car.wuba.saas.stock.model.CarStockFilterBean
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.model.CarStockListRequestBean
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request

/**
 * Presenter of the stock list: the state, sync and sort menus and the filter screen's choices
 * are kept in one request bean and sent with every page asked for.
 */
class CarStockListPresenter(val activity: BaseActivity<*, *>) : BasePresenter<ICarStockList>() {
    private val requestBean = CarStockListRequestBean()
    private var filterData: CarStockFilterBean? = null

    fun getFilterData(): CarStockFilterBean? = filterData

    fun changeState(state: String?) {
        requestBean.state = state
    }

    fun changeSync(sync: String?) {
        requestBean.sync = sync
    }

    fun changeSort(sort: String?) {
        requestBean.sort = sort
    }

    /**
     * First page again, with the busy view while it loads.
     */
    fun updateDataWithoutRefresh() {
        requestBean.pageNum = 1
        load(busy = true, append = false)
    }

    /**
     * First page again from a pull-down; the refresh indicator is stopped after.
     */
    fun updateDataWithRefresh() {
        requestBean.pageNum = 1
        load(busy = false, append = false)
    }

    fun appendData() {
        requestBean.pageNum = requestBean.pageNum + 1
        load(busy = false, append = true)
    }

    private fun load(busy: Boolean, append: Boolean) {
        val page = requestBean.pageNum
        CarHttpClient.getInstance().get(ConfigUrl.CAR_STOCK_MANAGE_LIST_URL, parseParams(), object : JsonCallback<CarStockListBean?>() {
            override fun onBefore(request: Request?) {
                super.onBefore(request)
                if (busy) activity.setOnBusy(true)
            }

            override fun onResponse(bean: CarStockListBean?) {
                if (bean != null && bean.respCode == 0) {
                    if (bean.respData != null) {
                        if (append) view.appendList(bean.respData!!) else view.updateList(bean.respData!!)
                    }
                } else {
                    if (append && requestBean.pageNum == page) requestBean.pageNum = page - 1
                    view.showErrorMsg(bean?.errMsg)
                }
                finish()
            }

            override fun onError(code: Int, e: Exception?) {
                if (append && requestBean.pageNum == page) requestBean.pageNum = page - 1
                view.showErrorMsg(BaseApp.getInstance().getString(R.string.stock_common_net_error_text))
                finish()
            }

            private fun finish() {
                if (busy) activity.setOnBusy(false) else view.cancelRefresh()
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the filter screen (the list's FILTER_REQUEST_CODE).
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            filterData = data?.getSerializableExtra("filterData") as CarStockFilterBean?
            val carType = filterData?.carType
            requestBean.carType = if (carType == null) null else CarStockListRequestBean.CarType(
                    carType.brand?.value, carType.chexi?.value, carType.carchexing?.value)
            requestBean.buytime = filterData?.buytime
            requestBean.isWarn = filterData?.isWarn
            requestBean.priceRange = filterData?.priceRange
            requestBean.rundistanceRange = filterData?.rundistanceRange
            requestBean.color = filterData?.color
            // The result comes after onStart's reload, so the list is asked for again with it.
            updateDataWithoutRefresh()
        }
    }

    /**
     * Query parameters: the optional filters only when set, paging and category always.
     */
    private fun parseParams(): Map<String?, String?> {
        val map: MutableMap<String?, String?> = LinkedHashMap()
        if (!requestBean.state.isNullOrEmpty()) map["state"] = requestBean.state
        if (!requestBean.sync.isNullOrEmpty()) map["sync"] = requestBean.sync
        if (!requestBean.sort.isNullOrEmpty()) map["sort"] = requestBean.sort
        requestBean.carType?.let {
            map["brand"] = it.brand
            map["chexi"] = it.chexi
            map["carchexing"] = it.carchexing
        }
        if (!requestBean.buytime.isNullOrEmpty()) map["buytime"] = requestBean.buytime
        if (!requestBean.isWarn.isNullOrEmpty()) map["isWarn"] = requestBean.isWarn
        if (!requestBean.priceRange.isNullOrEmpty()) map["priceRange"] = requestBean.priceRange
        if (!requestBean.rundistanceRange.isNullOrEmpty()) map["rundistanceRange"] = requestBean.rundistanceRange
        if (!requestBean.color.isNullOrEmpty()) map["color"] = requestBean.color
        map["cateId"] = requestBean.cateId
        map["pageNum"] = requestBean.pageNum.toString()
        map["pageSize"] = requestBean.pageSize
        return map
    }
}
