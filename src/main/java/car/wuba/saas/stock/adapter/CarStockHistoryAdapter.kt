/*
 * Shows a list of history strings, each drawn as a chip through the single CarSearchHistoryItem
 * delegate.
 */
package car.wuba.saas.stock.adapter

import android.content.Context

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 车源历史标签Adapter
 */
class CarStockHistoryAdapter(context: Context, datas: List<String>) : MultiItemTypeAdapter<String>(context, datas) {
    init {
        addItemViewDelegate(CarSearchHistoryItem())
    }
}
