/*
 * Shows a RecyclerView list of partner accounts for switching the signed-in account. Each row is
 * bound in three steps: styling by whether it is the current login, then name and description
 * text, then click handling. The row for the current login gets no click action. Tapping any other
 * row asks PartnerAccountHelp to confirm its auth and partner ids. A non-null token result syncs
 * user data through Router2, toasts, logs an analytics event, posts a PartnerAccountRefreshEvent
 * and finishes the hosting Activity, while a failure only toasts the message.
 */
package car.wuba.saas.setting.switchaccount

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import car.wuba.saas.setting.R
import car.wuba.saas.setting.router.Router2
import car.wuba.saas.tools.DensityUtil

import com.dortefen.bangbang.uicomponents.colorfulpicture.utils.JsonUtils

import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.eventbus.EventDispater
import car.wuba.saas.setting.utils.ToastUtils

class SwitchAccountAdapter(private val context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<SwitchAccountAdapter.AccountVH>() {

    /**
     * Assigning a list, even an equal one, calls notifyDataSetChanged and rebinds all visible
     * rows.
     */
    var data: List<PartnerBean.SelectUserList> = listOf()
        set(_data) {
            field = _data
            notifyDataSetChanged()
        }

    /**
     * The adapter's context is passed in, so the click callback can use it as an Activity for
     * analytics and finishing.
     */
    class AccountVH(val context: Context, itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val llRoot = itemView.findViewById<LinearLayout>(R.id.llRoot)
        private val name = itemView.findViewById<TextView>(R.id.name)
        private val role = itemView.findViewById<TextView>(R.id.role)
        private val state = itemView.findViewById<TextView>(R.id.state)
        private val arrow = itemView.findViewById<ImageView>(R.id.arrow)

        /**
         * Every view property is set in both branches, so a recycled row never shows a stale
         * state. The current account gets the login background, 5 dp of elevation converted to
         * pixels and the badge; other accounts get the default background, no elevation and the
         * arrow.
         */
        fun setStatus(info: PartnerBean.SelectUserList) {
            if (info.isIsCurrentLogin) {
                llRoot.setBackgroundResource(R.drawable.switch_account_state_login_bg)
                llRoot.elevation = DensityUtil.dip2px(context, 5f).toFloat()
                arrow.visibility = View.GONE
                state.visibility = View.VISIBLE
                state.setBackgroundResource(R.drawable.switch_account_state_login)
            } else {
                llRoot.setBackgroundResource(R.drawable.switch_account_state_default_bg)
                llRoot.elevation = 0f
                arrow.visibility = View.VISIBLE
                state.visibility = View.GONE
            }
        }

        fun setData(info: PartnerBean.SelectUserList) {
            name.text = info.name
            role.text = info.accountDesc
        }

        fun setClickListener(info: PartnerBean.SelectUserList) {
            if (info.isIsCurrentLogin) {
                // a recycled holder may still carry the listener of another account
                llRoot.setOnClickListener(null)
                return
            }
            // The listener captures this row's info, and a new PartnerAccountHelp handles each
            // tap.
            llRoot.setOnClickListener {
                PartnerAccountHelp().accountConfirm(mapOf("auth_id" to info.authId,"partner_id" to info.partnerId), object : PartnerAccountHelp.AccountConfirmCallBack {
                    // This info is the returned token and shadows the row's info.
                    override fun onSuccess(info: PartnerBean.CurrentTokenInfo?) {
                        // A null token does nothing, so the screen stays open.
                        info?.let {
                            // The sync runs first, so user data is updated before other parts are
                            // told to refresh.
                            syncCookieAndUserData(info)
                            ToastUtils.showToast("切换成功")
                            WMDAUtils.trackEvent(
                                context as Activity,
                                2023101025,
                                mapOf("cst_qiehuanzhanghao_xuanzeid" to "切换账号-选择账号"))
                            EventDispater.getDefault().postStickyEvent(PartnerAccountRefreshEvent())
                            // Finishing happens only when the context is an Activity.
                            if (context is Activity) {
                                context.finish()
                            }
                        }
                    }

                    // The code is ignored; only the message is shown.
                    override fun onFail(code: Int, msg: String) {
                        ToastUtils.showToast(msg)
                    }
                })
            }
        }

        private fun syncCookieAndUserData(info: PartnerBean.CurrentTokenInfo) {
            Router2.syncUserData(JsonUtils.makeDataToJson(info))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountVH {
        return AccountVH(context, LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false))
    }

    override fun getItemCount(): Int = data.size

    /**
     * Status is set first, then text, then the listener, which depends on the same login flag as
     * the styling.
     */
    override fun onBindViewHolder(holder: AccountVH, position: Int) {
        val info = data[position]
        holder.setStatus(info)
        holder.setData(info)
        holder.setClickListener(info)
    }
}
