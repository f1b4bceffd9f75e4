/*
 * Handles the response to an add-to-collection request on the car source detail screen. Each
 * callback reaches the presenter through a weak reference, then its view, and returns quietly if
 * either is gone. On a non-null result or a failure, the busy state is cleared before anything is
 * reported.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDAddCollectionHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<BaseResult>() {

    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        val presenter = reference.get() ?: return
        var view = presenter.view ?: return
    }

    override fun onSuccess(result: BaseResult?) {
        val presenter = reference.get()
        var view: ICarSourceDetailView? = null
        view = presenter?.view
        if (result == null || presenter == null || view == null) return
        (view as BaseActivity<*, *>).setOnBusy(false)
        // Only respCode 0 counts as added, so the collection state becomes true. Any other code
        // passes errMsg to onOptionFailView.
        if (result.respCode == 0) {
            presenter.changeCollectionState(true)
            toastText("收藏成功", view.viewContext)
        } else {
            view.onOptionFailView(result.errMsg)
        }
    }

    override fun onFail(code: Int, message: String?) {
        val presenter = reference.get() ?: return
        val view = presenter.view ?: return
        (view as BaseActivity<*, *>).setOnBusy(false)
        view.onOptionFailView(message)
    }
}
