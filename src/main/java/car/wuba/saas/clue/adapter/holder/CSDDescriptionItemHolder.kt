package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.tools.DensityUtil

/**
 * One line of the car's state description ("title：value").
 */
class CSDDescriptionItemHolder(context: Context, parent: ViewGroup) :
        CSDViewHolder<BasicInfoItemModel>(TextView(context).apply {
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.color_333333))
            setPadding(0, DensityUtil.dip2px(context, 4f), 0, DensityUtil.dip2px(context, 4f))
            layoutParams = ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {

    override fun onCreated(data: BasicInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        if (data == null) return
        (itemView as TextView).text = "${data.title}：${data.value}"
    }
}
