package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel

/**
 * The "standardConfiguration" area: the names of its configuration items (areaBody.dataArray), three a row.
 */
class CSDConfigHolder(context: Context, parent: ViewGroup) : CSDAreaHolder(context, parent) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        showArea("标准配置", null)
        val configs = data?.areaBody?.getJSONArray("dataArray")?.toJavaList(String::class.java) ?: ArrayList()
        itemView.findViewById<RecyclerView>(R.id.rv_area_list)!!.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = CSDItemAdapter<String, CSDConfigItemHolder>(context, CSDetailAdapter.ITEM_VIEW_CONFIG_ITEM, configs)
        }
    }
}
