package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel

/**
 * An area of the detail drawn as a title, a text and a list (clue_car_source_detail_area_layout).
 */
abstract class CSDAreaHolder(context: Context, parent: ViewGroup) :
        CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_area_layout, parent, false)) {

    protected fun showArea(title: String, content: String?) {
        itemView.findViewById<TextView>(R.id.tv_area_title)!!.text = title
        itemView.findViewById<TextView>(R.id.tv_area_content)!!.apply {
            text = content
            visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
