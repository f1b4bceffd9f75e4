package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.bean.BasicInfoAreModel
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.clue.bean.CarSourceItemModel

/**
 * The "carStatusArea": the seller's description (areaBody.desc) and the car's state lines (areaBody.dataArray).
 */
class CSDDescriptionHolder(context: Context, parent: ViewGroup) : CSDAreaHolder(context, parent) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        showArea("车源描述", data?.areaBody?.getString("desc"))
        val lines = data?.areaBody?.toJavaObject(BasicInfoAreModel::class.java)?.dataArray ?: ArrayList()
        itemView.findViewById<RecyclerView>(R.id.rv_area_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CSDItemAdapter<BasicInfoItemModel, CSDDescriptionItemHolder>(context, CSDetailAdapter.ITEM_VIEW_DESCRIPTION_ITEM, lines)
        }
    }
}
