/*
 * Receives the function items for one home section and hands them, with that section's bean, to a
 * CSTHomePresenter. The presenter is held only weakly, so a response arriving after it is
 * collected is dropped.
 */
package air.com.wuba.cardealertong.car.android.home.callback

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean
import air.com.wuba.cardealertong.car.android.home.presenter.CSTHomePresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.Logger
import java.lang.ref.WeakReference

class HomeFuncHttp(presenter: CSTHomePresenter, homeItemBean: HomeItemBean) : RxHttpSubscribe<Array<HomeFunctionItemBean?>?>() {

    private val presenterWeakReference: WeakReference<CSTHomePresenter> = WeakReference(presenter)

    var homeItemBean: HomeItemBean = homeItemBean

    override fun onSuccess(beans: Array<HomeFunctionItemBean?>?) {
        // A null array or null entries are forwarded unchanged. Failures below are only logged,
        // and the presenter is never told.
        val presenter = presenterWeakReference.get() ?: return
        presenter.setHomeItemBean(homeItemBean, beans)
    }

    override fun onFail(i: Int, s: String) {
        Logger.e(javaClass.simpleName, s)
    }
}
