/*
 * Binds the subscription group card (RESOURCE_SUB_AREA) into a nested four-column grid of parsed
 * sub-items. Each convert parses functionResources into a new list and attaches the shared spacing
 * decoration once. It then registers the grid with MyCenterGuideManager, asks it to show the
 * guide, and installs a new MyCenterSubscribeCardListAdapter. Parsed group codes are kept as they
 * are, so the span lookup gives one column to sub-product function entries and a full row to any
 * other type.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.tools.DensityUtil
import com.alibaba.fastjson.JSON
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.common.MyCenterGuideManager
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCardItem
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.car.wuba.saas.mycenterlib.view.divider.GridSpacingItemDecoration
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MyCenterSubscribeCard(var context: Context, var iView: IMyCenterView) : ItemViewDelegate<MyCenterCardItem> {
    /**
     * The flag is held on the delegate, not on the view, so the decoration is added only to the
     * first grid bound. This keeps repeated binds of the same view from stacking the spacing.
     */
    var setItemDecoration = false
    var subscribeCardItems: MutableList<MyCenterCommonCardSubItem>? = ArrayList()
    var itemDecoration: GridSpacingItemDecoration;
    init {
        // Spacing sizes are fixed when the delegate is built: 0.5 dp and 10 dp, converted to
        // pixels for this context.
        val splitWidth = DensityUtil.dip2px(context, 0.5f)
        val horizontalMar = DensityUtil.dip2px(context, 10f)
        itemDecoration =
            GridSpacingItemDecoration(
                1,
                2,
                Color.parseColor("#EAEAEA"),
                splitWidth,
                0,
                0,
                horizontalMar,
                horizontalMar,
                false
            );
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_common_card_layout
    }

    override fun isForViewType(item: MyCenterCardItem?, position: Int): Boolean {
        return item?.groupCode?.let { EnumMyCenterCard.getValueByCode(it) } == EnumMyCenterCard.RESOURCE_SUB_AREA.value
    }

    override fun convert(holder: ViewHolder?, myCenterCard: MyCenterCardItem?, position: Int) {
        // Replaces the list on every bind, so entries do not pile up. A null or empty
        // functionResources gives an empty list.
        this.subscribeCardItems =
            (JSON.parseArray(myCenterCard!!.functionResources, MyCenterCommonCardSubItem::class.java) ?: ArrayList<MyCenterCommonCardSubItem>()) as MutableList<MyCenterCommonCardSubItem>

        val view = holder!!.getView<RecyclerView>(R.id.recyclerView_money)
        if (!setItemDecoration) {
            view.addItemDecoration(itemDecoration)
            setItemDecoration = true
        }
        // The cast requires the delegate's context to be an Activity; any other context throws
        // here.
        MyCenterGuideManager.getInstance().setMyCenterGuide(context as Activity,view)
        MyCenterGuideManager.getInstance().orShowMyCenterGuide()

        val layoutManager = GridLayoutManager(view.context, 4)
        var adapter = MyCenterSubscribeCardListAdapter(holder.itemView.context, iView, subscribeCardItems)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: one entry of another type followed by five sub-product functions gives
            // spans 4, 1,1,1,1, 1, so the fifth function starts a new row. An index error logs the
            // exception and gives span 0.
            override fun getSpanSize(position: Int): Int {
                try {
                    if (adapter.getItemViewType(position) == EnumMyCenterCard.RESOURCE_SUB_PRODUCT_FUNC_AREA.value) {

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
