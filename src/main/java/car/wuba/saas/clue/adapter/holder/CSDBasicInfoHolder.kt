/*
 * Shows the basic info section. The item's areaBody is parsed into a BasicInfoAreModel, and its
 * dataArray is listed in a two-column grid of CSDBasicInfoItemHolder rows through CSDItemAdapter,
 * using the ITEM_VIEW_BASIC_INFO_ITEM key.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.bean.BasicInfoAreModel
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.clue.bean.CarSourceItemModel

class CSDBasicInfoHolder(context: Context, parent: ViewGroup) :
    CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_basic_info_layout, parent, false)) {
    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)

        // If areaBody is null or the parse returns null, nothing is set, so the grid keeps any
        // adapter from an earlier bind.
        data?.areaBody?.let {

            val basicInfoAreModel = it.toJavaObject(BasicInfoAreModel::class.java)
            if (null != basicInfoAreModel) {
                val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_basic_info)!!
                // The layout manager and adapter are replaced on each bind, so a recycled holder
                // shows the current item's entries rather than stale ones.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                recyclerView.adapter = CSDItemAdapter<BasicInfoItemModel, CSDBasicInfoItemHolder>(recyclerView.context, CSDetailAdapter.ITEM_VIEW_BASIC_INFO_ITEM, basicInfoAreModel.dataArray)
            }
        }


    }
}
