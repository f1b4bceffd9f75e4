/*
 * Renders the title row of the subscribe-product area in the card list. It claims items whose
 * groupCode equals the subscribe-product title code and writes their title into tv_title, and the
 * context given to the constructor is kept in a field.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.widget.TextView

import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 说明:orderCard的title
 */
class MyCenterSubscribeCardTitleItem(context: Context) : ItemViewDelegate<MyCenterCommonCardSubItem> {

    var context: Context
    override fun getItemViewLayoutId(): Int =R.layout.mycenter_subscribe_card_title_layout

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        // A null item clears the title, but a null holder throws.
        holder!!.getView<TextView>(R.id.tv_title).text=item?.title
        // Setting a listener, even one with an empty body, makes the title view clickable, so taps
        // on it are consumed and nothing happens.
        holder.getView<TextView>(R.id.tv_title).setOnClickListener {
        }
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean
            =EnumMyCenterCard.RESOURCE_SUB_PRODUCT_TITLE_AREA.code == item!!.groupCode

    init {
        this.context=context
    }


}
