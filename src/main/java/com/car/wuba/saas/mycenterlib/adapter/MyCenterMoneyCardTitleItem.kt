/*
 * Binds the title row of the money card: it shows the card title, wires the recharge link and
 * drives the eye icon that shows or hides amounts. Visibility is stored under MONEY_SHOW_CODE
 * through SharedPreferencesUtil, with 0 meaning hidden and 1 meaning shown, and 1 is the default.
 * MyCenterMoneyCardFuncItem reads the same key. A tap on the icon flips the stored value, swaps
 * the icon and then calls the listener, which in MyCenterMoneyCardListAdapter rebinds the function
 * cells.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.router.Router
import car.wuba.saas.tools.SharedPreferencesUtil
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.log.MyCenterEvent
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterMoneyCardTitleItem(context: Context, listener: MoneyOnClickListener): ItemViewDelegate<MyCenterCommonCardSubItem?>{
    interface MoneyOnClickListener{
        fun onMoneyClick()
    }
    var l: MoneyOnClickListener? = listener
    var ctx: Context? = context

    override fun getItemViewLayoutId(): Int {
       return R.layout.mycenter_money_card_title_layout
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        val status :ImageView = holder!!.getView(R.id.iv_hide_status)
        val title: TextView = holder.getView(R.id.tv_title)
        title.text = item?.title
        val recharge: TextView = holder.getView(R.id.tv_recharge)
        // Records the tap through AnalyticsAgent and WMDAUtils, then asks Router to open the
        // recharge route.
        recharge.setOnClickListener{
            AnalyticsAgent.getInstance().onEvent(ctx, "keyongzijin", MyCenterEvent.UV.recharge)
            WMDAUtils.trackEvent(1659428126, "wode_chongzhi", "我的-充值")
            Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWebRecharge", "")
        }
        //0隐藏，1显示
        if (SharedPreferencesUtil.getInstance(ctx).getInt(MONEY_SHOW_CODE,1) == 0){
            status.setImageResource(R.drawable.mycenter_eye_hide_icon)
        }else{
            status.setImageResource(R.drawable.mycenter_eye_icon)
        }
        status.setOnClickListener {
            // The preference is reread at tap time rather than captured at bind, so repeated taps
            // keep toggling between 0 and 1.
            if (SharedPreferencesUtil.getInstance(ctx).getInt(MONEY_SHOW_CODE,1)== 0){
                SharedPreferencesUtil.getInstance(ctx).setInt(MONEY_SHOW_CODE, 1)
                status.setImageResource(R.drawable.mycenter_eye_icon)
            }else{
                SharedPreferencesUtil.getInstance(ctx).setInt(MONEY_SHOW_CODE, 0)
                status.setImageResource(R.drawable.mycenter_eye_hide_icon)
            }
            // Called only after the new value is written, so the rebound function cells read the
            // updated state.
            l?.onMoneyClick()
        }
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        return EnumMyCenterCard.RESOURCE_MONEY_TITLE_AREA.code == item!!.groupCode
    }
    companion object {
        /**
         * Preference key shared by the title and function delegates; both stay in step only while
         * they read this same field.
         */
        var MONEY_SHOW_CODE = "money_hide_code"
    }
}
