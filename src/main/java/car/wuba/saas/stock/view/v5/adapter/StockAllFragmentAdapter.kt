/*
 * Binds stock car records to a RecyclerView through a single item delegate registered under view
 * type 1. The owning feed fragment view calls setData to replace the list, appendData to add more
 * rows and clear to empty it, and each of these redraws the whole list.
 */
package car.wuba.saas.stock.view.v5.adapter

import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.view.v5.delegate.CarStockAllItemDelegate
import car.wuba.saas.stock.view.v5.fragment.CarStockFeedFragmentView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class StockAllFragmentAdapter(view: CarStockFeedFragmentView, datas: ArrayList<CarStockBean>?)
    : MultiItemTypeAdapter<CarStockBean>(view.context, datas) {

    init {
        addItemViewDelegate(1, CarStockAllItemDelegate(mContext, true, view))
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return if (datas == null) {
            0
        } else {
            datas.size
        }
    }

    /**
     * Clears before adding, so the array fully replaces the current rows, and an empty array
     * leaves none.
     */
    fun setData(datas: Array<CarStockBean>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Adds after the existing rows, so 20 rows plus a 10-item array gives 30. The whole list is
     * redrawn, not just the new range.
     */
    fun appendData(datas: Array<CarStockBean>) {
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun getDataSize(): Int {
        return if (mDatas == null) {
            0
        } else mDatas.size
    }
}
