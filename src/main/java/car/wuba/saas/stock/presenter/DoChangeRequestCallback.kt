/*
 * Handles the reply to a stock state change request. It shows the view's loading indicator before
 * the call and applies the view change for index when the reply succeeds. On a failed call or a
 * rejected reply, it shows a toast instead.
 */
package car.wuba.saas.stock.presenter

import android.app.Activity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.toast
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request

class DoChangeRequestCallback(private val helper: StockDetailPresenter.StockStateHelper, private val index: Int) : JsonCallback<BaseResult>() {
    override fun onBefore(request: Request?) {
        super.onBefore(request)
        helper.presenter.view.onStartLoading()
    }

    override fun onError(code: Int, e: Exception?) {
        helper.presenter.apply {
            // Casting view.getContext() requires the view to be hosted in an Activity.
            toast(view.getContext() as Activity, view.getContext().getString(R.string.stock_common_server_error_text))
        }
    }

    override fun onResponse(result: BaseResult?) {
        // A respCode of 0 counts as success; any other code shows the server's errMsg as a toast,
        // and the view is left unchanged.
        if (result!!.respCode == 0) {
            helper.doChangeView(index)
        } else {
            helper.presenter.apply {
                toast(view.getContext() as Activity, result.errMsg)
            }
        }

    }

    override fun onAfter() {
        super.onAfter()
        // Hides the loading indicator that onBefore showed.
        helper.presenter.view.onFinishLoading()
    }
}
