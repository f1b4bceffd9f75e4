/*
 * Lists stock search results through a single CarFragmentListItem delegate; callers replace the
 * list with setDataList or extend it with addDataList, and each call redraws every row.
 */
package car.wuba.saas.stock.adapter

import android.content.Context

import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockOperateListener

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CarStockSearchAdapter(context: Context, datas: List<CarStockBean>, listener: CarStockOperateListener) : MultiItemTypeAdapter<CarStockBean>(context, datas) {

    init {
        addItemViewDelegate(CarFragmentListItem(listener, false))
    }

    fun setDataList(datas: List<CarStockBean>) {
        mDatas = datas
        notifyDataSetChanged()
    }

    fun addDataList(list: List<CarStockBean>) {
        // Appends in place, so the held list must accept additions.
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

}
