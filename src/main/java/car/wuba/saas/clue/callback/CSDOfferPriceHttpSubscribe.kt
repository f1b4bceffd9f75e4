/*
 * Handles the response to a price offer on the car source detail screen. The offered price is kept
 * from construction, so that a respCode of 0 can tell the presenter which price succeeded. Other
 * codes and request failures pass their message to onOptionFailView. Nothing happens if the weakly
 * held presenter or its view is gone.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDOfferPriceHttpSubscribe(presenter: CarSourceDetailPresenter, offerPrice: String) : RxHttpSubscribe<BaseResult>() {

    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)
    private val offerPrice: String = offerPrice

    override fun onSuccess(result: BaseResult?) {
        val presenter = reference.get()
        var view: ICarSourceDetailView? = null
        view = presenter?.view
        if (result == null || presenter == null || view == null) return

        if (result.respCode == 0) {
            presenter.onOfferSuccess(offerPrice)
        } else {
            view.onOptionFailView(result.errMsg)
        }

    }

    override fun onFail(code: Int, message: String?) {
        val presenter = reference.get() ?: return
        val view = presenter.view ?: return
        view.onOptionFailView(message)
    }
}
