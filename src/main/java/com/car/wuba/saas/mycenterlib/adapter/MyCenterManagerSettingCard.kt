/*
 * Renders the management-and-settings card as a nested four-column grid. The delegate claims cards
 * whose group code maps to the settings value. It then builds a flat list made of a title row
 * followed by function items parsed from the card's JSON. That list feeds a
 * MyCenterServerCardListAdapter whose span lookup stretches the title across the full row.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCardItem
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterManagerSettingCard(var context: Context, var iView: IMyCenterView) :
    ItemViewDelegate<MyCenterCardItem> {
    /**
     * Shared across binds and handed to the nested adapter. MyCenterAdapter.setData also clears
     * it.
     */
    var settingCardItems: MutableList<MyCenterCommonCardSubItem>? = mutableListOf()

    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_common_card_layout
    }

    /**
     * A null item or a null groupCode yields false.
     */
    override fun isForViewType(item: MyCenterCardItem?, position: Int): Boolean {
        return item?.groupCode?.let {
            EnumMyCenterCard.getValueByCode(it) == EnumMyCenterCard.RESOURCE_GUANLISHEZHI.value
        } == true
    }

    /**
     * Every call clears and refills settingCardItems, so rebinding does not repeat rows.
     */
    override fun convert(holder: ViewHolder?, moduleCard: MyCenterCardItem?, position: Int) {
        moduleCard?.let { card ->
            if (EnumMyCenterCard.RESOURCE_GUANLISHEZHI.code == card.groupCode) {
                // A synthetic sub-item tagged with the title-area code carries the card title as
                // the first row of the grid.
                val cardTitleItem = MyCenterCommonCardSubItem()
                cardTitleItem.title = card.title
                cardTitleItem.groupCode = EnumMyCenterCard.RESOURCE_COMMON_TITLE_AREA.code
                settingCardItems!!.clear()
                settingCardItems!!.add(cardTitleItem)
                // Falls back to an empty list if parseArray returns null, e.g. for a null
                // functionResources string.
                val funcCardIems =
                    (JSON.parseArray(card.functionResources, MyCenterCommonCardSubItem::class.java) ?: ArrayList<MyCenterCommonCardSubItem>()) as MutableList<MyCenterCommonCardSubItem>
                // Each parsed item is retagged with the function-area code so that the nested
                // adapter renders it as a grid cell.
                for (i in 0 until funcCardIems.size) {
                    funcCardIems[i].groupCode = EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.code
                }
                settingCardItems!!.addAll(funcCardIems)
                val recyclerViewIncludeAdview =
                    holder!!.getView<RecyclerView>(R.id.recyclerView_money)
                val gridLayoutManager =
                    GridLayoutManager(recyclerViewIncludeAdview.context, 4)
                // A new adapter over settingCardItems is attached on every bind.
                val adapter = MyCenterServerCardListAdapter(context, iView, settingCardItems)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Function cells take 1 of 4 columns, and any other row, such as the title,
                    // spans all 4. For example, a title plus 6 functions lays out as a full-width
                    // title row, then a row of 4 cells, then a row of 2.
                    override fun getSpanSize(position: Int): Int {
                        try {
                            return if (adapter.getItemViewType(position) == EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.value) {
                                1
                            } else {
                                4
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                        return 0
                    }
                }
                recyclerViewIncludeAdview.layoutManager = gridLayoutManager
                recyclerViewIncludeAdview.adapter = adapter
            }
        }
    }
}
