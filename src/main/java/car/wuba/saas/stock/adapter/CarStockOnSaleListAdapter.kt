/*
 * Base adapter for on-sale stock lists. It holds the items and their paging, and it leaves row
 * layout and binding to subclasses through the abstract ViewHolder. Each bind calls updateData and
 * then setListener with the same item. Subclasses only inflate their layout in onCreateViewHolder.
 * They can read context and customerId and the shared warning constants.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.model.CarStockListBean

/**
 * @Description:    库存里在售列表适配器
 */
abstract class CarStockOnSaleListAdapter<VH : CarStockOnSaleListAdapter.ViewHolder>(
    val context: Context,
    val customerId: String
) : RecyclerView.Adapter<VH>() {

    /**
     * Owned by the adapter and protected, so subclasses can read rows directly.
     */
    protected val mData: MutableList<CarStockListBean.ListItemBean> = ArrayList()

    fun refreshData(data: List<CarStockListBean.ListItemBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun appendData(data: List<CarStockListBean.ListItemBean>) {
        mData.addAll(data)
        // The inserted range starts at the old size: with 20 items and 10 appended, it starts at
        // 20 with a count of 10.
        notifyItemRangeInserted(mData.size - data.size, data.size)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.updateData(mData[position])
        holder.setListener(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * customerId is stored on each holder, so click handlers can use it without going back to the
     * adapter.
     */
    abstract class ViewHolder(val view: View, val customerId: String) : RecyclerView.ViewHolder(view) {
        abstract fun updateData(data: CarStockListBean.ListItemBean)

        abstract fun setListener(data: CarStockListBean.ListItemBean)
    }

    companion object {

        const val WARN_PRICE = 1
        const val WARN_DISPOSE = 2
    }
}
