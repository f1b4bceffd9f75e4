/*
 * Binds the rows of the order list on top of the on-sale base adapter, which owns the item list
 * and calls updateData and then setListener for each bound row. The holder fills a row from a
 * CarStockListBean.ListItemBean and wires its order button. A tap logs an analytics event,
 * requests the stock detail for the row's infoId, and on success opens CarSellFormActivity with
 * that detail and the customerId given at construction. The hosting BaseActivity's busy state is
 * set before the request and cleared on the error, failure and success paths.
 */
package car.wuba.saas.stock.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.model.StockDetailBean
import car.wuba.saas.stock.utils.GlideDisplayerUtils
import car.wuba.saas.stock.view.CarSellFormActivity
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import com.dortefen.android.library.network.http.CarHttpClient
import com.dortefen.android.library.network.http.callback.JsonCallback
import okhttp3.Request

class CarOrderListAdapter(context: Context, customerId: String) :
    CarStockOnSaleListAdapter<CarOrderListAdapter.CarOrderListHolder>(context, customerId) {

    /**
     * Inflates the order-list row and passes the adapter's customerId to each holder, so the click
     * handler can forward it to the sell form.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarOrderListHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.stock_item_car_order_list, parent, false)
        return CarOrderListHolder(view, this.customerId)
    }


    class CarOrderListHolder(view: View, customerId: String) :
        ViewHolder(view, customerId) {
        override fun updateData(data: CarStockListBean.ListItemBean) {
            // Clears the background of the item container, so rows in this list are drawn without
            // it.
            view.findViewById<View>(R.id.item_stock)!!.background = null
            GlideLoader.getInstance()
                .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                .displayImage(
                    view.findViewById<ImageView>(R.id.iv_pic)!!,
                    ConfigUrl.DOWNLOAD_SERVER_URL() + data.pic
                )
            // The state badge is hidden for every row here, unlike CarStockListAdapter, which
            // shows it for the cancelled and sold-out states.
            view.findViewById<ImageView>(R.id.iv_state)!!.visibility = View.GONE
            // warnType 1 (WARN_PRICE) and 2 (WARN_DISPOSE) each show the warning label with their
            // own color and text. Any other value hides it, which also resets a recycled row that
            // last showed a warning.
            when (data.warnType) {
                WARN_PRICE -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E6FF552E"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_price_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                WARN_DISPOSE -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E60E8ED8"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_dispose_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                else -> view.findViewById<TextView>(R.id.tv_warn)!!.visibility =
                    View.GONE
            }
            view.findViewById<TextView>(R.id.tv_title)!!.text = data.title
            view.findViewById<TextView>(R.id.tv_time)!!.text = data.postdate
            view.findViewById<TextView>(R.id.tv_age)!!.text = data.age
            view.findViewById<TextView>(R.id.tv_price)!!.text = data.price
            view.findViewById<TextView>(R.id.tv_sync_result)!!.text = data.syncResult
        }

        override fun setListener(data: CarStockListBean.ListItemBean) {
            // The listener is replaced on every bind, so the lambda captures the item this
            // recycled holder currently shows.
            view.findViewById<TextView>(R.id.tv_order)!!.setOnClickListener {
                AnalyticsAgent.getInstance().onEvent(this.view.context,"khgl_buycar_buy")
                // The detail request is keyed only by the row's infoId.
                var param = mapOf("infoId" to data.infoId)
                CarHttpClient.getInstance()
                    .get(ConfigUrl.STOCK_DETAIL_URL, param, object : JsonCallback<StockDetailBean>() {
                        // The holder's context is cast to BaseActivity here and in both completion
                        // callbacks, so rows must be inflated from a BaseActivity context.
                        override fun onBefore(request: Request?) {
                            super.onBefore(request)
                            (this@CarOrderListHolder.view.context as BaseActivity<*, *>).setOnBusy(
                                true
                            )
                        }

                        // On a network failure the busy state is cleared before the generic
                        // network error toast is shown.
                        override fun onError(code: Int, e: Exception?) {
                            (this@CarOrderListHolder.view.context as BaseActivity<*, *>).setOnBusy(
                                false
                            )
                            WBToast.make(
                                this@CarOrderListHolder.view.context as Activity, BaseApp.getInstance()
                                    .getString(R.string.stock_common_net_error_text), Style.FAIL
                            ).show()
                        }

                        override fun onResponse(response: StockDetailBean?) {
                            // A null body or any respCode other than 0 counts as failure. For a
                            // null body the toast message is null.
                            if (response == null || response.getRespCode() != 0) {
                                WBToast.make(
                                    this@CarOrderListHolder.view.context as Activity, response?.getErrMsg(),
                                    Style.FAIL
                                ).show()
                            } else {
                                // When respCode is 0 but respData is null, nothing opens, and busy
                                // is still cleared below.
                                if (response.getRespData() != null) {
                                    // The form receives the infoId taken from the returned detail,
                                    // not the one from the row.
                                    CarSellFormActivity.startInputFormActivity(
                                        this@CarOrderListHolder.view.context,
                                        response.getRespData()!!.infoId!!,
                                        response.getRespData()!!,
                                        customerId
                                    )
                                }
                            }
                            (this@CarOrderListHolder.view.context as BaseActivity<*, *>).setOnBusy(
                                false
                            )
                        }
                    })

            }
        }
    }
}
