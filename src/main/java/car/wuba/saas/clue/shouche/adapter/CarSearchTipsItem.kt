/*
 * Draws one FilterParams suggestion by writing its keyword into tv_title of the
 * shouche_search_tips_item layout, and accepts every item.
 */
package car.wuba.saas.clue.shouche.adapter

import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.FilterParams

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class CarSearchTipsItem : ItemViewDelegate<FilterParams> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_tips_item
    }

    override fun isForViewType(item: FilterParams, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder, tip: FilterParams, position: Int) {
        // The !! makes a layout without tv_title throw a NullPointerException at bind time instead
        // of leaving the row empty.
        val tvTitle = holder.convertView.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = tip.keyword
    }
}
