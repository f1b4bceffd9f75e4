/*
 * Binds the stock search-history row. A CarStockSearchHistoryListBean of type TYPE_VIEW_HISTORY
 * becomes a wrapping flexbox of string chips with a title and a clear button. Each bind replaces
 * the RecyclerView's layout manager and adapter, so nothing from an earlier bind is reused. Chip
 * taps pass the tapped string to the optional listener's onKeySelected. The clear button calls
 * clearItem on SharedPreferencesUtil under the fixed key "stock_search_history", and it calls
 * onCleanHistory only when that returns true.
 */
package car.wuba.saas.stock.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.search.CarStockSearchHistoryListBean
import car.wuba.saas.tools.SharedPreferencesUtil

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 车源搜索历史标签列表适配器Item
 */
class CarSearchHistoryListItem //item操作事件回调
(var listener: OnHistoryItemOperateListener?) : ItemViewDelegate<CarStockSearchHistoryListBean> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.stock_item_search_history_list
    }

    // Other itemType values are not claimed by this delegate.
    override fun isForViewType(item: CarStockSearchHistoryListBean, position: Int): Boolean {
        return item.itemType == CarStockSearchHistoryListBean.TYPE_VIEW_HISTORY
    }

    override fun convert(holder: ViewHolder, carStockSearchHistoryListBean: CarStockSearchHistoryListBean, position: Int) {
        val rv = holder.convertView.findViewById<RecyclerView>(R.id.rv_stock_history_list_title)!!

        // Chips flow left to right, wrap to new lines and start at the left edge.
        val layoutManager = FlexboxLayoutManager(rv.context)
        layoutManager.flexWrap = FlexWrap.WRAP
        //方向 主轴为水平方向，起点在左端
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH

        //左对齐
        layoutManager.justifyContent = JustifyContent.FLEX_START
        rv.layoutManager = layoutManager
        val itemTitleList = carStockSearchHistoryListBean.itemTitleList
        // A null list clears whatever adapter the recycled view already had.
        if (itemTitleList != null) {
            val carHistoryAdapter = CarStockHistoryAdapter(rv.context, itemTitleList)
            carHistoryAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    if (listener != null) {
                        // The tapped string is looked up in the adapter's data at the position the
                        // click reports.
                        listener!!.onKeySelected(carHistoryAdapter.datas[position])
                    }
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
            rv.adapter = carHistoryAdapter
        } else {
            rv.adapter = null
        }

        // Both the title and the clear button show only for a non-null, non-empty list. INVISIBLE,
        // not GONE, keeps their space reserved, so an empty list still lays them out.
        val tvHistoryTitle = holder.convertView.findViewById<View>(R.id.tv_stock_history_list_title)!!
        tvHistoryTitle.visibility = if (itemTitleList != null && !itemTitleList.isEmpty()) View.VISIBLE else View.INVISIBLE

        val tvClean = holder.convertView.findViewById<View>(R.id.tv_stock_history_clean)!!
        tvClean.visibility = if (itemTitleList != null && !itemTitleList.isEmpty()) View.VISIBLE else View.INVISIBLE
        tvClean.setOnClickListener(View.OnClickListener { v ->
            var isClearSuccess = false

            // The chips are not touched here, so they change only when the row is bound again.
            // With a null listener, a successful clear goes unreported.
            val sp = SharedPreferencesUtil.getInstance(tvClean.context)
            isClearSuccess = sp.clearItem("stock_search_history")

            if (isClearSuccess && listener != null) {
                listener!!.onCleanHistory()
            }
        })
    }
}
