/*
 * Shows a car source's supply and demand figures, read from its areaBody as a SupplyAreModel, in
 * two text views.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.SupplyAreModel

class CSDSupplyConditionItemHolder(val context: Context, parent: ViewGroup)
    : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_supply_conditon_item, parent, false)) {
    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        // Null data, a null areaBody or a failed conversion leaves both text views unchanged.
        data?.let {
            it.areaBody?.let { areaBody ->
                val model = areaBody.toJavaObject(SupplyAreModel::class.java)
                if (model != null) {
                    itemView.findViewById<TextView>(R.id.tv_supply_desc)!!.text = model.supplyDesc
                    // Example: supplyNum 12 and demandNum 30 give "供给:12辆 ｜ 需求:30辆".
                    itemView.findViewById<TextView>(R.id.tv_supply_content)!!.text = "供给:${model.supplyNum}辆 ｜ 需求:${model.demandNum}辆"
                }
            }
        }
    }
}
