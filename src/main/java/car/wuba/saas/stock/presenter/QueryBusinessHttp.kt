/*
 * Subscriber for a stock query whose response supplies business functions and a tag; it copies
 * them onto the stock bean it was given and hands that bean to the adapter. The view is held only
 * through a weak reference, so this request does not keep it alive. The loading view is shown on
 * start and closed on failure or completion.
 */
package car.wuba.saas.stock.presenter

import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.stock.adapter.StockDetailAdapter
import car.wuba.saas.stock.contact.NewStockDetailContract.StockView
import car.wuba.saas.stock.model.CarStockBean
import java.lang.ref.WeakReference

class QueryBusinessHttp(view: StockView, stockBean: CarStockBean?, mAdapter: StockDetailAdapter?) : RxHttpSubscribe<CarStockBean>() {
    val mAdapter: StockDetailAdapter?
    var weakReference: WeakReference<StockView>
    val stockBean: CarStockBean?

    init {
        weakReference = WeakReference(view)
        this.stockBean = stockBean
        this.mAdapter = mAdapter
    }

    override fun onStart() {
        super.onStart()
        // The view may have been collected by now; each callback skips UI work when get returns
        // null.
        val view: StockView? = weakReference.get()
        if (view != null) {
            view.showLoadingView()
        }
    }

    protected override fun onSuccess(response: CarStockBean) {
        // Only bizFunctions and bizTag are taken from the response, and the rest of the existing
        // bean is kept; with no bean, nothing is updated.
        if (stockBean != null) {
            stockBean.bizFunctions = response.bizFunctions
            stockBean.bizTag = response.bizTag
            mAdapter?.setCarStockBean(stockBean)
        }
    }

    protected override fun onFail(code: Int, message: String) {
        val view: StockView? = weakReference.get()
        if (view != null) {
            view.closeLoadingView()
        }
    }

    override fun onCompleted() {
        super.onCompleted()
        val view: StockView? = weakReference.get()
        if (view != null) {
            view.closeLoadingView()
        }
    }
}
