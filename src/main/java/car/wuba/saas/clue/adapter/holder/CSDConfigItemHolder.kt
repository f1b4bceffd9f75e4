package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.tools.DensityUtil

/**
 * One item of the car's standard configuration.
 */
class CSDConfigItemHolder(context: Context, parent: ViewGroup) :
        CSDViewHolder<String>(TextView(context).apply {
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.color_333333))
            layoutParams = ViewGroup.LayoutParams(-1, DensityUtil.dip2px(context, 32f))
        }) {

    override fun onCreated(data: String?, position: Int) {
        super.onCreated(data, position)
        (itemView as TextView).text = data
    }
}
