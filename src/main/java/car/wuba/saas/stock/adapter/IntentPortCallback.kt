/*
 * Handles the response to the intent-car update request sent from a CarIntentListHolder. The
 * holder's view context must be a BaseActivity, since it is cast for the busy flag and the toasts.
 * The busy flag is set in onBefore and cleared in both onError and onResponse. A success toasts,
 * posts a RefreshListEvent and may copy the returned id onto the adapter, which makes later switch
 * clicks ask for confirmation.
 */
package car.wuba.saas.stock.adapter

import android.app.Activity
import android.text.TextUtils

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.stock.R
import car.wuba.saas.stock.event.RefreshListEvent
import car.wuba.saas.stock.model.IntentResponseBean
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.dortefen.android.library.network.http.callback.JsonCallback

import okhttp3.Request

class IntentPortCallback(private val holder: CarIntentListAdapter.CarIntentListHolder, private val adapter: CarIntentListAdapter) : JsonCallback<IntentResponseBean>() {

    override fun onBefore(request: Request?) {
        super.onBefore(request)
        (holder.view.context as BaseActivity<*, *>).setOnBusy(true)
    }

    override fun onError(code: Int, e: Exception?) {
        (holder.view.context as BaseActivity<*, *>).setOnBusy(false)
        WBToast.make(holder.view.context as Activity, BaseApp.getInstance().getString(R.string.stock_common_net_error_text), Style.FAIL).show()
    }

    override fun onResponse(response: IntentResponseBean?) {
        // Success needs both a non-null body and a respCode of 0. Anything else toasts errMsg,
        // which is null when the body itself is null.
        if (response != null && response.respCode == 0) {
            WBToast.make(holder.view.context as Activity, "更换成功", Style.SUCCESS).show()
            EventDispater.getDefault().postEvent(RefreshListEvent.obtain())
            // An empty or missing id leaves the adapter's current id unchanged.
            if (!TextUtils.isEmpty(response.respData?.id)) {
                adapter.id = response.respData?.id
            }
        } else {
            WBToast.make(holder.view.context as Activity, response?.errMsg, Style.FAIL).show()
        }
        (holder.view.context as BaseActivity<*, *>).setOnBusy(false)
    }
}
