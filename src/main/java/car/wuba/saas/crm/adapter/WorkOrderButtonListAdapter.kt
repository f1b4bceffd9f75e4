/*
 * Renders one styled action button for each entry of a work order's appButtons list, and the
 * entry's type decides the button's look and what a tap does. Type 1 hands the tap to a listener
 * that fetches a real phone number and reports through the optional callback. Type 2 logs an
 * analytics event and then starts the phone flow, and type 3 checks the appeal state with the
 * server before routing to the entry's URL. Any other type only shows an unsupported-event toast.
 * The order and its button list are fixed at construction, so the item count and the positions
 * always index the same list.
 */
package car.wuba.saas.crm.adapter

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
import car.wuba.saas.crm.common.GetRealPhoneClickListener
import car.wuba.saas.crm.common.WorkOrderPhoneClickListener
import car.wuba.saas.crm.databinding.CrmWorkOrderButtonListBinding
import car.wuba.saas.crm.model.WorkOrderListBean
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.ui.widgets.toast.ToastUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WorkOrderButtonListAdapter(
    val context: Context,
    val data: WorkOrderListBean.RespDataBean.DataBean,
    val getPhoneCallback: GetRealPhoneClickListener.GetPhoneCallback?
) : RecyclerView.Adapter<WorkOrderButtonListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = CrmWorkOrderButtonListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * A new listener is set on every bind, replacing whatever a recycled holder carried, so each
     * branch must set background, text color and listener together.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val appButton = data.appButtons[position]
        with(holder) {
            // button label comes from the bean's own context text
            with(appButton) {
                binding.button.text = context
            }
            when (appButton.type) {
                1 -> {
                    binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                    binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                    // 获取号码
                    binding.button.setOnClickListener(GetRealPhoneClickListener(context, data, appButton, getPhoneCallback))
                }
                2 -> {
                    binding.button.setBackgroundResource(R.drawable.shape_work_order_button)
                    binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_FFFFFF))

                    // 电话
                    binding.button.setOnClickListener {
                        // 埋点
                        WMDAUtils.trackEvent(context as Activity, data.wmdaEventPhone)

                        // Runs after the analytics call; the cast just above needs the adapter's
                        // context to be an Activity, or the tap throws before reaching this line.
                        WorkOrderPhoneClickListener(context, data, appButton.remark).onClick(it)
                    }
                }
                3 -> {
                    // 申诉
                    binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                    binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                    binding.button.setOnClickListener {
                        requestAppealState(appButton.clickUrl)
                    }
                }
                else -> {
                    binding.button.setBackgroundResource(R.drawable.shape_work_order_button2)
                    binding.button.setTextColor(ContextCompat.getColor(context, R.color.ui_color_333333))
                    binding.button.setOnClickListener { ToastUtils.showToast(context, "不支持的事件") }
                }
            }
        }
    }

    /**
     * Sends a GET with the work order id as orderId, runs it on the IO scheduler and handles the
     * result on the main thread, because both handlers touch the UI.
     */
    private fun requestAppealState(clickUrl: String?) {
        val params = HashMap<String, String>()
        params["orderId"] = "${data.orderId}"

        RxHttpClient.getInstance()
            .rxGet(ConfigUrl.WORK_ORDER_APPEAL_STATE, params, BaseResult::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BaseResult>() {
                override fun onSuccess(result: BaseResult?) {
                    // A null result or any respCode other than 0 goes to onFail, which gets code
                    // -1 when the result itself is null.
                    if (result == null || result.respCode != 0) {
                        onFail(result?.respCode ?: -1, result?.errMsg)
                        return
                    }

                    // After a successful check, a null or empty URL ends the tap silently with no
                    // message.
                    if (clickUrl.isNullOrEmpty())
                        return

                    Router.get().route(
                        "CarRouter://mainProvider/mainForMarket",
                        "jumpWithImplicit",
                        clickUrl)
                }

                // Shared by network failures and rejected results; a null or empty message falls
                // back to a generic error text.
                override fun onFail(code: Int, msg: String?) {
                    // 错误提示
                    ToastUtils.showToast(context, if (msg.isNullOrEmpty()) "网络或服务端错误" else msg)
                }
            })
    }

    override fun getItemCount(): Int {
        return data.appButtons.size
    }

    class ViewHolder(val binding: CrmWorkOrderButtonListBinding) : RecyclerView.ViewHolder(binding.root)

}
