/*
 * Shows a list of log items in a RecyclerView, one BrowserListViewHolder per item. Because
 * getItemViewType returns the position, onCreateViewHolder receives that position as its view type
 * and hands the matching item to the new holder when it is created. Binding then only calls
 * onBind, and detaching from the window is forwarded to the holder.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.model.LogItemListBean
import car.wuba.saas.stock.view.holder.BrowserListViewHolder
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder

/**
 * Description: 库存车详情浏览记录列表  Adapter
 *
 */
class StockDetailPagerAdapter(val context: Context,
                           var data: List<LogItemListBean> = ArrayList()) :
        RecyclerView.Adapter<CarDetailInfoViewHolder<*>>() {

    override fun getItemCount(): Int {
        return data.size
    }

    // The view type is the item position, so each holder is created for a single item
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CarDetailInfoViewHolder<*> {
        return BrowserListViewHolder(context, parent).apply {
            onCreated(data[position], position)
        }
    }

    override fun onViewDetachedFromWindow(holder: CarDetailInfoViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    override fun onBindViewHolder(holder: CarDetailInfoViewHolder<*>, position: Int) {
        holder.onBind()
    }

    /**
     * A distinct type for each position stops RecyclerView from reusing a holder that was built
     * with another item's data.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
