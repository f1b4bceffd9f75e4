/*
 * Draws one search suggestion string into tv_title of stock_item_search_tips and accepts every
 * item. The !! on the lookup makes a layout without tv_title throw at bind time.
 */
package car.wuba.saas.stock.adapter

import android.widget.TextView

import car.wuba.saas.stock.R

import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class CarSearchTipsItem : ItemViewDelegate<String> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.stock_item_search_tips
    }

    override fun isForViewType(item: String, position: Int): Boolean {
        return true
    }

    override fun convert(holder: ViewHolder, tip: String, position: Int) {
        val tvTitle = holder.convertView.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = tip
    }
}
