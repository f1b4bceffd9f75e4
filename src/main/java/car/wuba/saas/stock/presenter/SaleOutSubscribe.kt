/*
 * Reports a take-off-sale request to a weakly held stock detail view, so callbacks do nothing once
 * that view is collected. It shows loading on start and finishes the view with "sold_out" and the
 * car when the response code is 0. Any other code shows the server's message, and a failed request
 * shows a fixed failure text.
 */
package car.wuba.saas.stock.presenter

import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.stock.contact.NewStockDetailContract
import car.wuba.saas.stock.model.CarStockBean

import java.lang.ref.WeakReference

class SaleOutSubscribe(view: NewStockDetailContract.StockView, val carStockBean: CarStockBean) : RxHttpSubscribe<BaseResult>() {

    var weakReference: WeakReference<NewStockDetailContract.StockView> = WeakReference(view)

    override fun onStart() {
        super.onStart()
        weakReference.get()?.showLoadingView()
    }

    override fun onSuccess(responseStr: BaseResult) {
        weakReference.get()?.let {
            if (responseStr.respCode == 0) {
                it.finishView("sold_out", carStockBean)
            } else {
                it.showErrorView(responseStr.errMsg)
            }
        }
    }

    override fun onFail(i: Int, s: String) {
        weakReference.get()?.showErrorView("下架失败")
    }

}
