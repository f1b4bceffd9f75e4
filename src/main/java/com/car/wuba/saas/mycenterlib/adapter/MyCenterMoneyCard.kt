/*
 * Binds the money card in the outer multi-type list. It takes a MyCenterCardItem whose groupCode
 * maps to the money area and flattens it into one title entry followed by the function entries
 * parsed from its functionResources JSON. These are shown in a nested two-column RecyclerView. The
 * flattened list lives in moneyCardItems, is rebuilt on every bind and is handed to a new
 * MyCenterMoneyCardListAdapter, which picks the title or function delegate from the groupCode
 * stamped here.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.tools.DensityUtil
import com.alibaba.fastjson.JSON
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCardItem
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.car.wuba.saas.mycenterlib.view.divider.GridSpacingItemDecoration
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterMoneyCard(context: Context, view: IMyCenterView): ItemViewDelegate<MyCenterCardItem?> {
    var context: Context = context
    var view: IMyCenterView = view
    //将数据放在adapter里，一次性刷出
    var moneyCardItems: MutableList<MyCenterCommonCardSubItem>? = ArrayList<MyCenterCommonCardSubItem>()
    /**
     * Set after the first bind so later binds do not stack another copy of the decoration on the
     * nested list.
     */
    var setItemDecoration = false

    var itemDecoration: GridSpacingItemDecoration = GridSpacingItemDecoration(0,
            2, Color.parseColor("#EAEAEA"), DensityUtil.dip2px(context,0.5f),
            DensityUtil.dip2px(context,12f),
            DensityUtil.dip2px(context,10f),
            0,
            DensityUtil.dip2px(context,10f),
            false)

    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_money_card_layout
    }

    override fun  convert(holder: ViewHolder?, item: MyCenterCardItem?, position: Int) {
        if (item != null){
            // Only the money area group is handled; any other item reaching convert leaves the
            // view as it was.
            if (EnumMyCenterCard.RESOURCE_MONEY_AREA.code == item.groupCode){
                val titleItem = MyCenterCommonCardSubItem()
                titleItem.title = item.title
                titleItem.groupCode = EnumMyCenterCard.RESOURCE_MONEY_TITLE_AREA.code
                // Clearing first stops earlier binds from piling up, so the list is always the
                // title and then this item's functions; for example, a title plus three functions
                // gives four entries.
                moneyCardItems!!.clear()
                moneyCardItems!!.add(titleItem)

                val cardResData= item.functionResources
                // A null parse result falls back to an empty list, which leaves only the title.
                val list: MutableList<MyCenterCommonCardSubItem> = JSON.parseArray(cardResData, MyCenterCommonCardSubItem::class.java) ?: ArrayList<MyCenterCommonCardSubItem>()
                for (obj in list){
                    // Each parsed entry is retagged as a function entry, whatever groupCode the
                    // JSON carried, so the inner adapter and the span lookup treat it as a
                    // half-width cell.
                    obj.groupCode = EnumMyCenterCard.RESOURCE_MONEY_FUNC_AREA.code
                    moneyCardItems!!.add(obj)
                }
                val recyclerView: RecyclerView = holder!!.getView(R.id.recyclerView_money)
                if (!setItemDecoration){
                recyclerView!!.addItemDecoration(itemDecoration)
                setItemDecoration = true
                }
                var gridLayoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView!!.context, 2)
                var moneyCardListAdapter = MyCenterMoneyCardListAdapter(context, moneyCardItems)
                //解决布局比例问题
                gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
                    // Title rows span both columns and function rows span one, so a title plus
                    // three functions lays out as a full-width title, a row of two and a row of
                    // one; an out-of-range position yields 0.
                    override fun getSpanSize(position: Int): Int {
                        var spanSize = 0
                        try {
                            if (moneyCardListAdapter.getItemViewType(position) == EnumMyCenterCard.RESOURCE_MONEY_FUNC_AREA.value){
                                spanSize = 1
                            }else{
                                spanSize = 2
                            }
                        }catch (e : IndexOutOfBoundsException){
                            e.printStackTrace()
                        }
                        return spanSize
                    }

                }
                recyclerView.layoutManager = gridLayoutManager
                recyclerView.adapter = moneyCardListAdapter

            }
        }
    }

    /**
     * Matches by mapped value rather than by raw code; a null item or a null groupCode is never
     * claimed.
     */
    override fun isForViewType(item: MyCenterCardItem?, position: Int): Boolean {
        item?.let {
            val groupID = it.groupCode
            return groupID != null && EnumMyCenterCard.RESOURCE_MONEY_AREA.value == EnumMyCenterCard.getValueByCode(groupID)
        }
        return false
    }
}
