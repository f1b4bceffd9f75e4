/*
 * Binds one function cell of the money card: the number uses a font loaded from assets, the unit
 * label is hidden and the title goes into the description. The number shows funText, or "****"
 * when the shared MONEY_SHOW_CODE preference, which MyCenterMoneyCardTitleItem toggles, is 0. A
 * missing preference counts as 1, so amounts are shown by default.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import car.wuba.saas.tools.SharedPreferencesUtil
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterMoneyCardFuncItem(context: Context): ItemViewDelegate<MyCenterCommonCardSubItem?>{

    /**
     * Loaded once per delegate and reused for every bound cell.
     */
    var typeface: Typeface? = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    var ctx: Context? = context
    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_money_card_func_layout
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        val tvNum :TextView = holder!!.getView(R.id.tv_number)
        tvNum.typeface = typeface
        val tvUnit :TextView = holder.getView(R.id.tv_unit)
        tvUnit.visibility = View.GONE
        val tvDes :TextView = holder.getView(R.id.tv_desc)
        tvDes.text = item?.title

        //金额隐藏时显示星号
        if (SharedPreferencesUtil.getInstance(ctx).getInt(MyCenterMoneyCardTitleItem.MONEY_SHOW_CODE,1) == 0){
            holder.getView<TextView>(R.id.tv_number).text = "****"
        }else{
            tvNum.text = item?.funText
        }
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        // Matches on the raw code that MyCenterMoneyCard stamps on each function entry; the item
        // must not be null.
        return EnumMyCenterCard.RESOURCE_MONEY_FUNC_AREA.code == item!!.groupCode
    }
}
