/*
 * Passes the top-count result for one home section to a weakly held CSTHomePresenterV5, and
 * reports failed requests through onTopCountError with the same section bean.
 */
package air.com.wuba.cardealertong.car.android.home.callback

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeTopCountBean
import air.com.wuba.cardealertong.car.android.homev5.presenter.CSTHomePresenterV5
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.Logger
import java.lang.ref.WeakReference

class HomeTopCountHttp(presenter: CSTHomePresenterV5, homeItemBean: HomeItemBean) : RxHttpSubscribe<HomeTopCountBean>() {

    private val presenterWeakReference: WeakReference<CSTHomePresenterV5> = WeakReference(presenter)

    var homeItemBean: HomeItemBean = homeItemBean

    override fun onSuccess(bean: HomeTopCountBean?) {
        val presenter = presenterWeakReference.get() ?: return
        // Unlike the notice callback, a null bean is forwarded as is rather than treated as an
        // error.
        presenter.setTopCountData(homeItemBean, bean)
    }

    override fun onFail(i: Int, s: String) {
        Logger.e(javaClass.simpleName, s)
        // The error is logged even if the presenter has already been collected.
        val presenter = presenterWeakReference.get() ?: return
        presenter.onTopCountError(homeItemBean)
    }
}
