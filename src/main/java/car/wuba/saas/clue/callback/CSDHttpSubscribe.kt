/*
 * Drives loading of the car source detail data. onStart puts the view into its loading state.
 * onSuccess ends that state and gives respData to the presenter, and onFail shows the empty view
 * instead.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.bean.CarSourceResponseModel
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<CarSourceResponseModel>() {

    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        val presenter = reference.get() ?: return
        presenter.view?.onLoading() ?: return
    }

    override fun onSuccess(model: CarSourceResponseModel?) {
        val presenter = reference.get()
        var view: ICarSourceDetailView? = null
        view = presenter?.view
        // A null model, or a presenter or view that is gone, stops here before onLoadComplete.
        if (model == null || presenter == null || view == null) return
        // The loading state is closed before prepareDetailData builds the detail.
        view.onLoadComplete()
        presenter.prepareDetailData(model.respData)
    }

    override fun onFail(code: Int, message: String?) {
        val presenter = reference.get() ?: return
        val view = presenter.view ?: return
        view.showEmptyView()
    }
}
