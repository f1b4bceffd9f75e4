package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.model.BrowserLogItem
import car.wuba.saas.stock.model.LogItemListBean
import car.wuba.saas.stock.view.holder.BrowserViewHolder
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder

/**
 * 默认使用 浏览记录 的item样式 加载对应的列表
 */
class StockDetailPagerItemAdapter(
        val context: Context,
        var data: List<BrowserLogItem> = mutableListOf(),
        var holderType: Int = -1) : RecyclerView.Adapter<CarDetailInfoViewHolder<*>>() {

    companion object {
        const val BROWSER_HOLDER = 2002
        const val COLLECTION_HOLDER = 2003
        const val TEL_HOLDER = 2004
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Does nothing and returns null when listBean is null; otherwise both the rows and the holder
     * type are taken from the bean before redrawing.
     */
    fun applyChangeData(listBean: LogItemListBean?): Unit? {
        return listBean?.run {
            data = itemList
            holderType = itemHolderType
            notifyDataSetChanged()
        }
    }

    /**
     * The second parameter is the view type, not a row index; data is read with it as one, so rows
     * are filled again with their own item in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CarDetailInfoViewHolder<*> {
        return when (holderType) {
            BROWSER_HOLDER -> {
                BrowserViewHolder(context, parent).apply {
                    onCreated(data[position], position)
                }
            }
            COLLECTION_HOLDER -> {
                BrowserViewHolder(context, parent).apply {
                    onCreated(data[position], position)
                }
            }
            // Browser, collection and phone types all use the same BrowserViewHolder layout.
            TEL_HOLDER -> {
                BrowserViewHolder(context, parent).apply {
                    onCreated(data[position], position)
                }
            }
            else -> {
                object : CarDetailInfoViewHolder<BrowserLogItem>(View(context)) {
                }.apply {
                    onCreated(data[position], position)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: CarDetailInfoViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    /**
     * Fills the holder with the item at this position, then lets the holder run its onBind hook.
     */
    override fun onBindViewHolder(holder: CarDetailInfoViewHolder<*>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as CarDetailInfoViewHolder<BrowserLogItem>).onCreated(data[position], position)
        holder.onBind()
    }

}
