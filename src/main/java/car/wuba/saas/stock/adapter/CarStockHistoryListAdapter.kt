/*
 * Shows search history as one list item, drawn by CarSearchHistoryListItem, which reports
 * operations to the given listener.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import car.wuba.saas.stock.model.search.CarStockSearchHistoryListBean
import car.wuba.saas.tools.SharedPreferencesUtil
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CarStockHistoryListAdapter(context: Context, var listener: OnHistoryItemOperateListener)
    : MultiItemTypeAdapter<CarStockSearchHistoryListBean>(context, arrayListOf<CarStockSearchHistoryListBean>(object : CarStockSearchHistoryListBean() {

    private val itemType = TYPE_VIEW_HISTORY
    override fun getItemType(): Int {
        return itemType
    }

    /**
     * Reads the titles from SharedPreferences under "stock_search_history" on every call, so each
     * redraw shows the stored history.
     */
    override fun getItemTitleList(): List<String> {

        return SharedPreferencesUtil.getSearchHistory(context, "stock_search_history")
    }
})) {
    init {
        addItemViewDelegate(CarSearchHistoryListItem(listener))
    }
}
