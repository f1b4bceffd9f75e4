/*
 * Draws one plain string as a history chip by writing it into tv_title of
 * stock_fragment_rv_item_operate. It matches every item, so CarStockHistoryAdapter sends all its
 * entries here.
 */
package car.wuba.saas.stock.adapter

import android.widget.TextView

import car.wuba.saas.stock.R

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class CarSearchHistoryItem : ItemViewDelegate<String> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.stock_fragment_rv_item_operate
    }

    override fun isForViewType(item: String, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder, s: String, position: Int) {
        val mTitle = holder.getView<TextView>(R.id.tv_title)
        mTitle.text = s
    }
}
