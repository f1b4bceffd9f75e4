/*
 * Binds the title row of a common card in a multi-type list: the adapter asks isForViewType which
 * delegate owns a sub-item, and this one claims only items whose groupCode equals the
 * common-title-area code. It then inflates its fixed layout and writes the item's title into
 * tv_title.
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
 * 说明:通用列表TItem title
 */
class MyCenterCommonCardTitleItem(context: Context) : ItemViewDelegate<MyCenterCommonCardSubItem> {
    var ctx: Context? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_common_card_title_layout
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        // A null item leaves the title text empty, while a null holder throws here.
        holder!!.getView<TextView>(R.id.tv_title).text = item?.title
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        // A null item throws NullPointerException, so the list given to the adapter must hold no
        // null entries.
        return EnumMyCenterCard.RESOURCE_COMMON_TITLE_AREA.code == item!!.groupCode
    }

    init {
        ctx = context
    }
}
