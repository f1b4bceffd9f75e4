/*
 * Backs a history list that always holds one fixed row, typed as the view-history entry, whose
 * titles SPUtils supplies; SearchHistoryListItem renders that row.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context

import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.SearchHistoryListBean
import car.wuba.saas.clue.shouche.common.SPUtils

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class HistoryListAdapter(context: Context, listener: OnHistoryItemOperateListener) : MultiItemTypeAdapter<SearchHistoryListBean>(context, arrayListOf<SearchHistoryListBean>(object : SearchHistoryListBean() {

    private val itemType: Int = SearchHistoryListBean.TYPE_VIEW_HISTORY

    override fun getItemType(): Int = itemType

    /**
     * This reads stored history on every call, so the row shows what SPUtils holds when it is
     * bound, not a copy taken when the adapter was built.
     */
    override fun getItemTitleList(): List<FilterParams> = SPUtils.getSearchHistory(context)
})) {

    var listener: OnHistoryItemOperateListener? = listener

    init {
        addItemViewDelegate(SearchHistoryListItem(listener))
    }
}
