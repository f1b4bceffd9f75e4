/*
 * Handles a delete-collection request from the collection list screen, whose presenter is held
 * through a weak reference. onStart marks the hosting BaseActivity busy with a message. onSuccess
 * and onFail clear that state before reporting. A respCode of 0 tells the presenter the delete
 * succeeded. Any other code, or a request failure, shows errMsg or the failure message as a
 * WBToast in the FAIL style.
 */
package car.wuba.saas.clue.callback

import android.app.Activity
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceCollectionView
import car.wuba.saas.clue.fragment.CarSourceCollectionPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import java.lang.ref.WeakReference

class DelCollectionHttpSubscribe(presenter: CarSourceCollectionPresenter) : RxHttpSubscribe<BaseResult>() {

    private val reference: WeakReference<CarSourceCollectionPresenter> = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        val presenter = reference.get() ?: return
        var view = presenter.view ?: return
        (view.getViewContext() as BaseActivity<*, *>).setOnBusy(true, "请求删除中")
    }

    override fun onSuccess(result: BaseResult?) {
        val presenter = reference.get()
        var view: ICarSourceCollectionView? = null
        view = presenter?.view
        if (result == null || presenter == null || view == null) return
        (view.getViewContext() as BaseActivity<*, *>).setOnBusy(false, "请求删除中")
        if (result.respCode == 0) {
            presenter.delCollectionSuccess()
        } else {
            // WBToast needs an Activity, so the view context is cast again here.
            WBToast.make(view.getViewContext() as Activity, result.errMsg, Style.FAIL)
        }
    }

    override fun onFail(code: Int, message: String?) {
        val presenter = reference.get() ?: return
        val view = presenter.view ?: return
        (view.getViewContext() as BaseActivity<*, *>).setOnBusy(false, "请求删除中")
        WBToast.make(view.getViewContext() as Activity, message, Style.FAIL)
    }
}
