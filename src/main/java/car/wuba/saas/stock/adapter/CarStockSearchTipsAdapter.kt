/*
 * Lists search tip strings through one CarSearchTipsItem delegate; setDataList swaps the held list
 * and redraws every row.
 */
package car.wuba.saas.stock.adapter

import android.content.Context

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CarStockSearchTipsAdapter(context: Context, datas: MutableList<String>) : MultiItemTypeAdapter<String>(context, datas) {

    init {
        addItemViewDelegate(CarSearchTipsItem())
    }

    fun setDataList(datas: MutableList<String>) {
        mDatas = datas
        notifyDataSetChanged()
    }
}
