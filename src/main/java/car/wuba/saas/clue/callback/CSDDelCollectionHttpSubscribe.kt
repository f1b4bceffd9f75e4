/*
 * Handles the response to a remove-from-collection request on the car source detail screen. It
 * mirrors the add handler: the presenter is reached through a weak reference, and nothing happens
 * if it or its view is gone. The busy state is cleared on a non-null result or a failure.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDDelCollectionHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<BaseResult>() {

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
        // respCode 0 means the removal went through, so the collection state becomes false. Any
        // other code shows errMsg through onOptionFailView.
        if (result.respCode == 0) {
            // 取消收藏成功
            presenter.changeCollectionState(false)
            toastText("取消收藏成功", view.viewContext)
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
