/*
 * Feeds a list of subscribe card sub-items to a multi-type RecyclerView adapter. Three delegates,
 * for the title area, the function area and the online shop, are registered under EnumMyCenterCard
 * values. getItemViewType maps each item's groupCode through EnumMyCenterCard.getValueByCode, so a
 * row reaches the delegate registered under that value. setData swaps the list and redraws every
 * row.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class MyCenterSubscribeCardListAdapter(context: Context, view: IMyCenterView, datas: List<MyCenterCommonCardSubItem>?) : MultiItemTypeAdapter<MyCenterCommonCardSubItem>(context, datas) {
    /**
     * Created at construction with the adapter's context; the init block registers them.
     */
    var myCenterSubscribeCardTitleItem: MyCenterSubscribeCardTitleItem? = MyCenterSubscribeCardTitleItem(context)
    var myCenterSubscribeCardFuncItem: MyCenterSubscribeCardFuncItem? = MyCenterSubscribeCardFuncItem(context)
    var myCenterSubscribeCardOnlineShopItem: MyCenterSubscribeCardOnlineShopItem? = MyCenterSubscribeCardOnlineShopItem(context)

    init {
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_SUB_PRODUCT_TITLE_AREA.value, myCenterSubscribeCardTitleItem)
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_SUB_PRODUCT_FUNC_AREA.value, myCenterSubscribeCardFuncItem)
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_ONLINE_SHOP.value, myCenterSubscribeCardOnlineShopItem)
    }

    override fun getItemViewType(position: Int): Int {
        // The type is looked up from groupCode, so it must map to one of the three registered
        // values to find a delegate.
        return mDatas[position].groupCode?.let { EnumMyCenterCard.getValueByCode(it) }!!
    }

    fun setData(datas: List<MyCenterCommonCardSubItem>?) {
        // The old list is cleared before it is swapped out, unless it is the list passed back or
        // not a mutable ArrayList (null or read-only), so the new data is kept.
        (mDatas as? ArrayList<*>)?.takeIf { it !== datas }?.clear()
        mDatas = datas
        // There is no diffing, so every visible row is rebound after a swap.
        notifyDataSetChanged()
    }
}
