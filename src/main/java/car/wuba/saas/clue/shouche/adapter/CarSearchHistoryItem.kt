/*
 * Draws one FilterParams as a history chip by writing its keyword into tv_title of the
 * shouche_search_history_list_item_opt layout.
 */
package car.wuba.saas.clue.shouche.adapter

import android.view.View
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.FilterParams

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class CarSearchHistoryItem : ItemViewDelegate<FilterParams> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_history_list_item_opt
    }

    /**
     * Returns true for every item, so every entry of CarHistoryAdapter, which registers only this
     * delegate, uses this layout.
     */
    override fun isForViewType(item: FilterParams, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder, s: FilterParams, position: Int) {
        (holder.getView<View>(R.id.tv_title) as TextView).text = s.keyword
    }
}
