package car.wuba.saas.clue.callback

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import car.wuba.saas.clue.adapter.holder.RecommendViewModel
import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

/**
 * Hands the recommended groups to the screen's shared RecommendViewModel; with none, the
 * recommendation area and its tab are taken off.
 */
class CSDRecommendHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<List<RecommendItemModel>>() {

    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onSuccess(result: List<RecommendItemModel>?) {
        val presenter = reference.get() ?: return
        val view = presenter.view ?: return
        if (result.isNullOrEmpty()) {
            presenter.removedItem("carRecommend")
            return
        }
        ViewModelProviders.of(view.viewContext as FragmentActivity).get(RecommendViewModel::class.java)
                .setRecommendList(result)
    }

    override fun onFail(code: Int, message: String?) {
        reference.get()?.removedItem("carRecommend")
    }
}
