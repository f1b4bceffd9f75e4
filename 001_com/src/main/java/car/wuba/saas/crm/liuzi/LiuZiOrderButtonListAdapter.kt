/*
 * Shows one button for each entry in the order's appButtons and gives each button a style and
 * click action based on the entry's type. Type 1 asks for the real phone number, type 2 opens the
 * virtual-call dialog, type 3 checks the appeal state with the server before routing, and any
 * other type routes straight to the entry's clickUrl. Every click first records the entry's
 * wmdaEvent. Each click handler casts context to Activity, so the adapter must be built with an
 * Activity.
 */
package car.wuba.saas.crm.liuzi

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.ConfigUrl
import car.wuba.saas.crm.common.VirtualCallDialogUtil
import car.wuba.saas.crm.databinding.CrmLiuziOrderButtonListBinding
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.router.Router
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.widgets.toast.ToastUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds a single order; every button reads that order's ids, and getPhoneCallback is only passed
 * on to the type-1 handler.
 */
class LiuZiOrderButtonListAdapter(
    val context: Context,
    val data: LiuZiListBean.RespDataBean.DataBean,
    val getPhoneCallback: LiuZiGetRealPhoneClickListener.GetPhoneCallback?
) :
    RecyclerView.Adapter<LiuZiOrderButtonListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CrmLiuziOrderButtonListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * An order with an empty appButtons list shows no buttons.
     */
    override fun getItemCount(): Int = data.appButtons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.appButtons[position]
        holder.binding.button.text = bean.context
        // Rows are recycled, so every branch sets the background, text colour and click listener,
        // and nothing stays over from an earlier binding. Only type 2 uses the filled background
        // with white text; all other types use the outlined style with dark text.
        when (bean.type) {
            1 -> { // 拨打电话
                holder.binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                holder.binding.button.setOnClickListener {
                    WMDAUtils.trackEvent(context as Activity,bean.wmdaEvent)
                    // A new handler is built on each click and given the whole order, the tapped
                    // entry and the callback, then run at once with the clicked view.
                    LiuZiGetRealPhoneClickListener(context, data, bean, getPhoneCallback).onClick(it)
                }
            }

            2 -> { // 呼叫
                holder.binding.button.setBackgroundResource(R.drawable.shape_work_order_button)
                holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_FFFFFF))
                holder.binding.button.setOnClickListener {
                    WMDAUtils.trackEvent(context as Activity,bean.wmdaEvent)
                    // The ids are sent as strings; the info id is null when customerLookCar or its
                    // infoId is missing, and the other arguments are passed as fixed values.
                    VirtualCallDialogUtil.showCallingDialogFromCrmDetail(
                        context as Activity, data.customerInfoId.toString(),
                        data.orderId.toString(), null,
                        data.customerLookCar?.infoId?.toString(), "2"
                    )
                }
            }

            3 -> { // 申诉
                holder.binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                holder.binding.button.setOnClickListener {
                    WMDAUtils.trackEvent(context as Activity,bean.wmdaEvent)
                    // An appeal does not route right away; navigation only happens after
                    // requestAppealState gets a successful reply.
                    requestAppealState(bean.clickUrl)

                }
            }

            else -> {
                holder.binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                holder.binding.button.setOnClickListener {
                    WMDAUtils.trackEvent(context as Activity,bean.wmdaEvent)
                    // With a null or blank clickUrl the click only records the event.
                    if (!bean.clickUrl.isNullOrBlank()) {
                        Router.get().route(
                            "CarRouter://mainProvider/mainForMarket",
                            "jumpWithImplicit",
                            bean.clickUrl
                        )
                    }
                }
            }
        }


    }

    /**
     * Sends a GET with the order id on the io scheduler and handles the reply on the main thread,
     * so the toast and routing run on the UI thread. A reply counts as success only when it is
     * non-null and respCode is 0; then it routes to clickUrl if that is non-empty.
     */
    private fun requestAppealState(clickUrl: String?) {
        val map = HashMap<String, String>()
        map["orderId"] = data.orderId.toString()
        RxHttpClient.getInstance().rxGet(ConfigUrl.LiuZi_ORDER_APPEAL_STATE, map, BaseResult::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BaseResult?>() {
                override fun onSuccess(m: BaseResult?) {
                    if (m != null && m.respCode == 0) {
                        if (clickUrl != null && clickUrl.isNotEmpty()) {
                            Router.get().route(
                                "CarRouter://mainProvider/mainForMarket",
                                "jumpWithImplicit",
                                clickUrl
                            )
                        }
                    } else {
                        // A null reply comes here as code -1 with a null message, so the toast
                        // falls back to the default text.
                        onFail(m?.respCode ?: -1, m?.errMsg)
                    }
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    // The server's errMsg is shown when present, otherwise the built-in
                    // network/server error text.
                    ToastUtils.showToast(
                        context, if (errMsg.isNullOrEmpty()) "网络或服务端错误" else errMsg
                    )
                }

            })
    }

    class ViewHolder(val binding: CrmLiuziOrderButtonListBinding) : RecyclerView.ViewHolder(binding.root)

}
