/*
 * Marks the footer line at the bottom of the my-center card list as its own row type. It matches
 * items whose groupCode maps to the footer card's value, and because convert binds no data the row
 * shows its layout exactly as inflated.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context

import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCardItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 说明:我的中心底部线接口
 */


class MyCenterFooterCard(context: Context, view: IMyCenterView) : ItemViewDelegate<MyCenterCardItem> {
    var context: Context
    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_footer_item
    }

    override fun isForViewType(item: MyCenterCardItem?, position: Int): Boolean {
        // A null item or null groupCode gives false instead of throwing, so such items fall
        // through to other delegates.
        return item?.groupCode?.let {
            // The group code is first turned into a value by getValueByCode, and that value is
            // compared with the footer value.
            EnumMyCenterCard.RESOURCE_FOOTER_CARD.value == EnumMyCenterCard.getValueByCode(it)
        }?:false
    }

    /**
     * Nothing is bound, so recycled footer rows need no reset.
     */
    override fun convert(holder: ViewHolder?, item: MyCenterCardItem?, position: Int) {

    }

    init {
        this.context=context
    }
}
