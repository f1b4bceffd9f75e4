/*
 * Binds the "my services" group card (RESOURCE_WODEFUWU) into a nested four-column grid. On each
 * bind, convert rebuilds the shared serverCardItems list as one title entry followed by the parsed
 * function entries. It tags each entry with a title or function group code and hands the list to a
 * new MyCenterServerCardListAdapter. The span lookup asks that adapter for each row's type, so a
 * title fills a whole row while function entries sit four to a row.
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

class MyCenterServerCard( var context: Context,  var iView: IMyCenterView) : ItemViewDelegate<MyCenterCardItem> {
    /**
     * The same list object is passed to each new adapter, so every bind changes it in place
     * instead of replacing it.
     */
    var serverCardItems: MutableList<MyCenterCommonCardSubItem>? = ArrayList()


    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_common_card_layout
    }

    override fun isForViewType(item: MyCenterCardItem?, position: Int): Boolean {
        return item?.groupCode?.let { EnumMyCenterCard.getValueByCode(it) } == EnumMyCenterCard.RESOURCE_WODEFUWU.value
    }

    override fun convert(holder: ViewHolder?, myCenterCardItem: MyCenterCardItem?, position: Int) {
        myCenterCardItem ?: return

        if (EnumMyCenterCard.RESOURCE_WODEFUWU.code == myCenterCardItem.groupCode) {
            val titleItem = MyCenterCommonCardSubItem()
            titleItem.title = myCenterCardItem.title
            titleItem.groupCode = EnumMyCenterCard.RESOURCE_COMMON_TITLE_AREA.code
            // The list is cleared first, so every rebind starts from a single title and item set.
            serverCardItems!!.clear()
            serverCardItems!!.add(titleItem)
            // Falls back to an empty list if parseArray returns null, e.g. for a null
            // functionResources string.
            val items = (JSON.parseArray(myCenterCardItem.functionResources, MyCenterCommonCardSubItem::class.java) ?: ArrayList<MyCenterCommonCardSubItem>()) as MutableList<MyCenterCommonCardSubItem>

            for (i in items.indices) {
                // Every parsed entry is retagged as a function-area item whatever groupCode it
                // arrived with. The list adapter and the span lookup both read this tag to pick
                // the function delegate and a one-column span.
                items[i].groupCode = EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.code
            }
            serverCardItems!!.addAll(items)
            val view = holder!!.getView<RecyclerView>(R.id.recyclerView_money)
            val layoutManager = GridLayoutManager(view.context, 4)

            val adapter = MyCenterServerCardListAdapter(context, iView, serverCardItems)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: a title plus six functions gives spans 4, 1,1,1,1, 1,1, so the rows
                // hold the title, then four items, then two. A position the adapter cannot index
                // logs the exception and gives span 0.
                override fun getSpanSize(position: Int): Int {
                    try {
                        if (adapter.getItemViewType(position) == EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.value) {
                            return 1
                        }
                        return 4
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                    return 0
                }
            }
            view.layoutManager = layoutManager
            view.adapter = adapter
        }
    }
}
