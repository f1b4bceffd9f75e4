/*
 * Handles the response for the home page's list of sections for a weakly held CSTHomePresenterV5.
 * On success it ends the pull-to-refresh state and restores the content view. It then passes each
 * section with a non-null third URL to addThirdUrlItem before storing the whole array as
 * functionData. On failure it ends the pull state and, only when the network is down, shows an
 * error view.
 */
package air.com.wuba.cardealertong.car.android.home.callback

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean
import air.com.wuba.cardealertong.car.android.homev5.presenter.CSTHomePresenterV5
import air.com.wuba.cardealertong.car.android.homev5.interfaces.HomePageViewV5
import android.view.View
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class MainSubscriber(presenter: CSTHomePresenterV5) : RxHttpSubscribe<Array<HomeItemBean>>() {

    private val presenterWeakReference: WeakReference<CSTHomePresenterV5> = WeakReference(presenter)

    override fun onSuccess(homeFunctionGroupParamBean: Array<HomeItemBean>) {
        val presenter = presenterWeakReference.get() ?: return
        val view: HomePageViewV5 = presenter.view ?: return
        view.resetPullState()
        presenter.mVaryViewHelperController.restore()
        for (bean in homeFunctionGroupParamBean) {
            if (bean.getThirdUrl() != null) {
                presenter.addThirdUrlItem(bean)
            }
        }
        presenter.functionData = homeFunctionGroupParamBean
    }

    override fun onFail(i: Int, s: String) {
        val presenter = presenterWeakReference.get() ?: return
        val view: HomePageViewV5 = presenter.view ?: return
        view.resetPullState()
        if (!presenter.getNetworkUtil().isNetworkConnected()) {
            // Clicking the error view reloads the function list
            presenter.mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", View.OnClickListener {
                // The listener reads the weak reference again instead of capturing the presenter,
                // so the error view never keeps a collected presenter alive.
                val presenter = presenterWeakReference.get() ?: return@OnClickListener
                presenter.getFunction()
            })
        }
    }
}
