/*
 * Shows the online-shop entry of the subscribe card and handles taps on it. The adapter picks this
 * delegate by matching the item's groupCode, convert writes the title, and a tap runs this
 * sequence: the item's own analytics events if it has any, then a fixed tracking event, then a
 * route call that hands the item's clickUrl to the main provider.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.router.Router

import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterSubscribeCardOnlineShopItem(context: Context) : ItemViewDelegate<MyCenterCommonCardSubItem> {
    var context: Context
    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_subscribe_card_online_shop_layout
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        holder!!.getView<TextView>(R.id.tv_title).text = item?.title
        // Each bind replaces the listener, so the closure always holds the item currently shown in
        // this holder.
        holder.getView<TextView>(R.id.tv_title).setOnClickListener {
            // Item-specific events are reported only when present, and a null item throws at click
            // time.
            if (item!!.events != null) {
                AnalyticsAgent.getInstance().onEvent(context, item.events)
            }
            // The tracking event is sent on every tap whether or not events exist, and it is tied
            // to whichever activity is current at that moment.
            WMDAUtils.trackEvent(ActivityLifecycler.getInstance().currentActivity, 1659428135, "wode_chaxun_zaixianshangcheng", "我的-查询产品-在线商城")
            // Navigation runs only after both analytics calls, using the jumpWithImplicit method
            // with the item's clickUrl as its argument.
            Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", item.clickUrl)
        }
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        // Only items with the online-shop group code use this row, and a null item throws.
        return EnumMyCenterCard.RESOURCE_ONLINE_SHOP.code == item!!.groupCode

    }

    init {
        this.context = context
    }
}
