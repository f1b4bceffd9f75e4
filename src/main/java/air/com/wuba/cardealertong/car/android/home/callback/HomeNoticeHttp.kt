/*
 * Delivers the notice list for one home section to a weakly held CSTHomePresenterV5. A non-null
 * array goes to setNoticeData as a list, while a null body and a failed request both end in
 * onNoticeError for the same section bean.
 */
package air.com.wuba.cardealertong.car.android.home.callback

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeNoticeBean
import air.com.wuba.cardealertong.car.android.homev5.presenter.CSTHomePresenterV5
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.Logger
import java.lang.ref.WeakReference

class HomeNoticeHttp(presenter: CSTHomePresenterV5, homeItemBean: HomeItemBean) : RxHttpSubscribe<Array<HomeNoticeBean>>() {

    private val presenterWeakReference: WeakReference<CSTHomePresenterV5> = WeakReference(presenter)

    var homeItemBean: HomeItemBean = homeItemBean

    override fun onSuccess(beans: Array<HomeNoticeBean>?) {
        val presenter = presenterWeakReference.get() ?: return
        if (beans != null) {
            presenter.setNoticeData(homeItemBean, beans.asList())
        } else {
            presenter.onNoticeError(homeItemBean)
        }
    }

    override fun onFail(i: Int, s: String) {
        Logger.e(javaClass.simpleName, s)
        // Logging comes before the presenter check, so failures are recorded even after the
        // presenter is gone.
        val presenter = presenterWeakReference.get() ?: return
        presenter.onNoticeError(homeItemBean)
    }
}
