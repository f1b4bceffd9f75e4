/*
 * Shows a list of FilterParams in a RecyclerView, drawing every entry as a keyword row through its
 * single CarSearchHistoryItem delegate.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context

import car.wuba.saas.clue.shouche.bean.FilterParams

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CarHistoryAdapter(context: Context, datas: List<FilterParams>) : MultiItemTypeAdapter<FilterParams>(context, datas) {
    init {
        addItemViewDelegate(CarSearchHistoryItem())
    }
}
