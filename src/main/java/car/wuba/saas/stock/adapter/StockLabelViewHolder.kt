/*
 * Draws an information label as text outlined in its own color: the bean's color string is parsed
 * once and used both for the text and for a thin stroke around a slightly rounded background.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.common.dp2px
import car.wuba.saas.stock.model.InfoLabelBean
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder

class StockLabelViewHolder(context: Context, parent: ViewGroup?) :
        CarDetailInfoViewHolder<InfoLabelBean>(
                LayoutInflater.from(context).inflate(R.layout.stock_item_list_label, parent, false)) {

    override fun onCreated(data: InfoLabelBean?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            // Safe call: if the layout has no tv view, the row stays blank.
            itemView.findViewById<TextView>(R.id.tv)?.apply {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything else, so a bad color string fails here.
                val colorStr = Color.parseColor(data.color)
                text = data.text
                setTextColor(colorStr)
                //创建一个GradientDrawable对象
                val gradientDrawable = GradientDrawable()
                //设置圆角半径
                gradientDrawable.cornerRadius = 1.dp2px().toFloat()
                //设置描边颜色
                gradientDrawable.setStroke(1, colorStr)
                //给TextView设置背景
                background = gradientDrawable
            }
        }
    }

}
