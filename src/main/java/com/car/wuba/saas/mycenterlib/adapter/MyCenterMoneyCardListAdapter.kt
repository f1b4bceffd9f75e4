/*
 * Inner adapter for the money card that shows a title entry and function entries, choosing the
 * delegate by mapping each entry's groupCode through EnumMyCenterCard.getValueByCode. The title
 * delegate gets a listener that fires when amount visibility is toggled. It rebinds every function
 * entry so each one rereads the preference and shows or masks its number.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterMoneyCardListAdapter (context: Context,datas: List<MyCenterCommonCardSubItem>?): MultiItemTypeAdapter<MyCenterCommonCardSubItem>(context,datas){



    /**
     * Both delegates are created in these initializers, which run before the init block below
     * registers them.
     */
    var myCenterMoneyCardTitleItem : MyCenterMoneyCardTitleItem? = MyCenterMoneyCardTitleItem(context, MoneyOnClickListener1())
    var myCenterMoneyCardFuncItem : MyCenterMoneyCardFuncItem? = MyCenterMoneyCardFuncItem(context)

    //region 构造
    init{

        addItemViewDelegate(EnumMyCenterCard.RESOURCE_MONEY_TITLE_AREA.value,myCenterMoneyCardTitleItem)
        addItemViewDelegate(EnumMyCenterCard.RESOURCE_MONEY_FUNC_AREA.value,myCenterMoneyCardFuncItem)

    }
    override fun convert(holder: ViewHolder?, t: MyCenterCommonCardSubItem?) {
        super.convert(holder, t)
    }

    override fun getItemViewType(position: Int): Int {
        val groupID = datas[position].groupCode
        // A null groupCode makes the let yield null and the !! throw, so every entry needs a
        // groupCode that maps to a registered type.
        return groupID?.let { EnumMyCenterCard.getValueByCode(it) }!!
    }



    fun setData(datas: List<MyCenterCommonCardSubItem>?) {
        // Clears the old list before replacing it, unless it is the list passed back or not a
        // mutable ArrayList (null or read-only), so the new data is kept.
        (this.mDatas as? ArrayList<*>)?.takeIf { it !== datas }?.clear()
        this.mDatas = datas
        notifyDataSetChanged()
    }

    //刷新子View
    fun notifyViewChange(viewType: Int){
        if(mDatas != null){
            // Each entry whose mapped type equals viewType is rebound on its own and other entries
            // are left untouched; every entry needs a non-null groupCode here.
            for (index in mDatas.indices){
                if (viewType == EnumMyCenterCard.getValueByCode(mDatas[index].groupCode!!)){
                    notifyItemChanged(index)
                }
            }
        }
    }
    inner class MoneyOnClickListener1: MyCenterMoneyCardTitleItem.MoneyOnClickListener{
        override fun onMoneyClick() {
            this@MyCenterMoneyCardListAdapter.notifyViewChange(EnumMyCenterCard.RESOURCE_MONEY_FUNC_AREA.value)
        }
    }

}
