/*
 * Multi-type adapter for a card's sub-items. The init block registers a title delegate and a
 * function delegate under their EnumMyCenterCard values. getItemViewType maps each item's
 * groupCode to one of those values, so the base adapter picks the matching delegate. setData swaps
 * the backing list, and notifyViewChange refreshes only the rows of one type.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @des 底部服务部分适配
 *
 */
class MyCenterServerCardListAdapter(context: Context, iView: IMyCenterView, datas: List<MyCenterCommonCardSubItem>?) : MultiItemTypeAdapter<MyCenterCommonCardSubItem>(context, datas) {

    var myCenterCommonCardTitleItem: MyCenterCommonCardTitleItem?
    var myCenterCommonCardFuncItem: MyCenterCommonCardFuncItem?

    init {
        myCenterCommonCardTitleItem = MyCenterCommonCardTitleItem(context)
        myCenterCommonCardFuncItem = MyCenterCommonCardFuncItem(context, iView)
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_COMMON_TITLE_AREA.value, myCenterCommonCardTitleItem)
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.value, myCenterCommonCardFuncItem)
    }

    override fun convert(holder: ViewHolder?, t: MyCenterCommonCardSubItem?) {
        super.convert(holder, t)

    }

    override fun getItemViewType(pos: Int): Int {

        // The !! throws if groupCode is null or its code maps to null, so every item must carry a
        // known group code before it is shown.
        return getDatas().get(pos).groupCode?.let { EnumMyCenterCard.getValueByCode(it) }!!
    }

    fun setData(datas: MutableList<MyCenterCommonCardSubItem>?) {
        // Clears the old list object before dropping it, so the caller's previous list is emptied
        // as well, unless it is the list passed back or not a mutable ArrayList (null or read-only).
        (mDatas as? ArrayList<*>)?.takeIf { it !== datas }?.clear()
        mDatas = datas
        notifyDataSetChanged()
    }

    fun notifyViewChange(viewType: Int) {
        mDatas?.let {
            for (i in 0 until it.size) {
                // Compares mapped values, not raw codes, and notifies each matching row on its
                // own; a null groupCode throws here.
                if (viewType == EnumMyCenterCard.getValueByCode(it.get(i).groupCode!!)) {
                    notifyItemChanged(i)
                }
            }
        }

    }
}
