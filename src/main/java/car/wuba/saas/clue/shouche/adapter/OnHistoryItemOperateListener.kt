/*
 * Callbacks for search-history items: selecting a key passes FilterParams, which may be null, and
 * another call clears the history.
 */
package car.wuba.saas.clue.shouche.adapter

import car.wuba.saas.clue.shouche.bean.FilterParams

interface OnHistoryItemOperateListener {
    /**
     * 回调FilterParams 并直接搜索（item 的点击和src的点击）
     */
    fun onKeySelected(filterParams: FilterParams?)

    /**
     * 清除历史记录
     */
    fun onCleanHistory()
}
