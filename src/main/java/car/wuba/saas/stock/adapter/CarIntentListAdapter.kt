/*
 * Adapts the on-sale stock list for choosing a customer's intended car. Each row shows the car's
 * picture, warning badge, title, date, age, price and sync result, plus a button that reads either
 * as the current car or as a switch option. Clicking the button either toasts that the car is
 * already the intended one, or sends an update request. That request's IntentPortCallback reports
 * the result and may store the returned id in the adapter's id. While id is null the request goes
 * out at once; once id is set, a confirm dialog runs first and the activity is finished after
 * sending.
 */
package car.wuba.saas.stock.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.model.CarStockListBean
import car.wuba.saas.stock.model.IntentRequestBean
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform
import car.wuba.saas.ui.dialogs.parts.GeneralDialog
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.bumptech.glide.Glide
import com.dortefen.android.library.common.json.JsonParser
import com.dortefen.android.library.network.http.CarHttpClient

class CarIntentListAdapter(
    var id: String?,
    context: Context,
    customerId: String
) : CarStockOnSaleListAdapter<CarIntentListAdapter.CarIntentListHolder>(context, customerId) {

    /**
     * Loaded once per adapter from the app assets and reused for every row's price text.
     */
    private var typeface: Typeface = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarIntentListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stock_item_car_intent_list, parent, false)
        return CarIntentListHolder(view, customerId)
    }

    /**
     * Inner, so the click handler and the request can read and write the adapter's id and context.
     */
    inner class CarIntentListHolder(view: View, customerId: String) : CarStockOnSaleListAdapter.ViewHolder(view, customerId) {

        override fun updateData(data: CarStockListBean.ListItemBean) {
            view.findViewById<View>(R.id.item_stock)!!.apply {
                background = null
            }

            // The item's picture path is appended to the download server prefix; the same
            // placeholder image covers both loading and failure.
            Glide.with(context)
                .load(ConfigUrl.DOWNLOAD_SERVER_URL() + data.pic)
                .placeholder(R.drawable.default_placeholder_img)
                .error(R.drawable.default_placeholder_img)
                .transform(GlideRoundTransform(context, 4))
                .into(view.findViewById<ImageView>(R.id.iv_pic)!!)

            view.findViewById<ImageView>(R.id.iv_state)!!.visibility = View.GONE

            // warnType 1 shows the price warning and 2 the disposal warning, each on its own
            // background colour. Any other value hides the badge, which also clears a badge left
            // over from a recycled row.
            when (data.warnType) {
                1 -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E6FF552E"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_price_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.setBackgroundColor(Color.parseColor("#E60E8ED8"))
                    view.findViewById<TextView>(R.id.tv_warn)!!.setText(R.string.stock_dispose_warn)
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.VISIBLE
                }
                else -> {
                    view.findViewById<TextView>(R.id.tv_warn)!!.visibility = View.GONE
                }
            }

            view.findViewById<TextView>(R.id.tv_title)!!.text = data.title
            view.findViewById<TextView>(R.id.tv_time)!!.text = data.postdate
            view.findViewById<TextView>(R.id.tv_age)!!.text = data.age
            view.findViewById<TextView>(R.id.tv_price)!!.typeface = typeface
            view.findViewById<TextView>(R.id.tv_price)!!.text = data.price
            view.findViewById<TextView>(R.id.tv_sync_result)!!.text = data.syncResult

            // Only the string "1" counts as the current intended car; any other value, null
            // included, shows the switch button.
            if (data.intention == "1") {
                view.findViewById<TextView>(R.id.tv_intent)!!.setBackgroundResource(R.drawable.stock_white_btn_bg)
                view.findViewById<TextView>(R.id.tv_intent)!!.setTextColor(Color.parseColor("#FFFFFF"))
                view.findViewById<TextView>(R.id.tv_intent)!!.text = "当前车源"
            } else {
                view.findViewById<TextView>(R.id.tv_intent)!!.setBackgroundResource(R.drawable.stock_orange_btn_bg)
                view.findViewById<TextView>(R.id.tv_intent)!!.setTextColor(Color.parseColor("#FFFFFF"))
                view.findViewById<TextView>(R.id.tv_intent)!!.text = "更换车源"
            }

            // Only an apicytb of 2 shows the tag image.
            if (data.apicytb == 2) {
                view.findViewById<ImageView>(R.id.tv_tag)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.tv_tag)!!.visibility = View.GONE
            }

        }

        override fun setListener(data: CarStockListBean.ListItemBean) {

            // The analytics event is sent on every click, before deciding whether anything is
            // requested.
            view.findViewById<TextView>(R.id.tv_intent)!!.setOnClickListener {
                AnalyticsAgent.getInstance().onEvent(view.context, "khgl_addfavcar_fav")

                if (data.intention == "1") {
                    WBToast.make(view.context as Activity, BaseApp.getInstance().getString(R.string.stock_manage_interest_toast), Style.ALERT).show()
                } else {
                    // A non-null adapter id routes through a confirm dialog before the request; a
                    // null id sends the request at once and keeps the activity open.
                    if (this@CarIntentListAdapter.id != null) {
                        GeneralDialog(view.context).apply {
                            this.hiddenTitle()
                            this.setContent(SpannableString("仅能设置一个意向车辆，确认替换？"))
                            this.setNegativeButton("取消") { dialogInterface, _ ->
                                AnalyticsAgent.getInstance().onEvent(this@CarIntentListHolder.view.context, "khgl_addfavcar_tkcancel")
                                dialogInterface.dismiss()
                            }
                            this.setPositiveButton("确定") { dialogInterface, _ ->
                                AnalyticsAgent.getInstance().onEvent(this@CarIntentListHolder.view.context, "khgl_addfavcar_tkconfirm")
                                // Any exception from dismissing is swallowed, so the request and
                                // finish below still run.
                                try {
                                    dialogInterface.dismiss()
                                } catch (e: Exception) {
                                }

                                // The request is only started here; the activity is finished right
                                // after, without waiting for IntentPortCallback to report.
                                requestIntentPort(data.infoId)
                                (this@CarIntentListAdapter.context as Activity).finish()
                            }
                            this.setPositiveButtonTextColor(Color.parseColor("#FF552E"))
                            this.show()
                        }
                    } else {
                        requestIntentPort(data.infoId)
                    }
                }
            }
        }

        /**
         * Posts a single "content" field holding the JSON of customerId, infoId and the adapter
         * id, with "0" sent when that id is null. The callback receives this holder for its
         * context and the adapter so it can update id.
         */
        private fun requestIntentPort(infoId: String) {
            CarHttpClient.getInstance().post(ConfigUrl.CRM_INTENT_CAR_UPDATE_URL,
                if (this@CarIntentListAdapter.id != null) {
                    mapOf(Pair("content",
                        JsonParser.parseToJson(IntentRequestBean(customerId, infoId, this@CarIntentListAdapter.id!!))))
                } else {
                    mapOf(Pair("content",
                        JsonParser.parseToJson(IntentRequestBean(customerId, infoId, "0"))))
                },
                IntentPortCallback(this, this@CarIntentListAdapter))
        }
    }
}
