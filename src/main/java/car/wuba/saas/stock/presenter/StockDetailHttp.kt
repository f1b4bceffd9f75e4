/*
 * Loads stock detail entries into an adapter and restores the weakly held loading controller, on
 * success and on failure alike. On success, only entries with a non-empty functionResources list
 * go into a new list, which replaces the adapter's contents. A null adapter skips the filtering.
 */
package car.wuba.saas.stock.presenter

import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.stock.adapter.StockDetailAdapter
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import car.wuba.saas.ui.loading.VaryViewHelperController

import java.lang.ref.WeakReference
import java.util.ArrayList

class StockDetailHttp(controller: VaryViewHelperController?, val mAdapter: StockDetailAdapter?) : RxHttpSubscribe<Array<CarStockDetailResponseBean.CarStockDetailListBean>>() {

    var weakReference: WeakReference<VaryViewHelperController?> = WeakReference(controller)

    override fun onSuccess(responseStr: Array<CarStockDetailResponseBean.CarStockDetailListBean>) {
        weakReference.get()?.apply {
            restore()
        }
        mAdapter?.apply {
            // only keep entries that carry at least one function resource
            val data: MutableList<CarStockDetailResponseBean.CarStockDetailListBean> = ArrayList()
            for (bean in responseStr) {
                val permissionBeanList = bean.functionResources
                if (permissionBeanList.isNotEmpty()) {
                    data.add(bean)
                }
            }
            // Response order is kept: three entries whose middle one is empty leave two rows, and
            // an empty response clears the adapter.
            replaceAll(data)
        }
    }

    override fun onFail(i: Int, s: String) {
        weakReference.get()?.apply {
            restore()
        }
    }
}
