/*
 * Shows one page per TabBean, each page holding a nested grid of function entries. On every bind,
 * convert builds a fresh HomeFunctionAdapter from the tab's functionResources and attaches it,
 * with a five-column grid, to the page's inner list. setData replaces all pages and redraws them.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.home.view.adapter.HomeFunctionAdapter
import air.com.wuba.cardealertong.car.android.homev5.model.bean.TabBean
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class FunctionsPagerAdapter(val context: Context, layoutId: Int, val mData: List<TabBean>) : CommonAdapter<TabBean>(context, layoutId, mData) {
    override fun convert(holder: ViewHolder?, bean: TabBean?, position: Int) {
        holder?.let {
            bean?.let {
                val recyclerView = holder.convertView.findViewById<RecyclerView>(R.id.rv)!!
                val functionAdapter = HomeFunctionAdapter(context, R.layout.cst_homepage_function_item, bean.functionResources)
                // Five entries per row, so for example 12 entries fill three rows, the last one
                // holding two.
                recyclerView.layoutManager = GridLayoutManager(context, 5)
                // Turned off so the inner grid does not take part in nested scrolling with the
                // scroll container around it.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.adapter = functionAdapter
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    fun setData(list: List<TabBean>) {
        datas?.clear()
        datas?.addAll(list)
        notifyDataSetChanged()
    }
}
