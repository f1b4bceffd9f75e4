/*
 * Fills one promotion option row from a BizFunctionsBean: the option name, an action label on the
 * right and a status badge, each derived from state, bizCode and recommend. Nothing is set when
 * the bean is null.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder

/**
 * 普通应用 可以设置对应的标签
 */
class PopularViewHolder(context: Context, parent: ViewGroup?) : CarDetailInfoViewHolder<CarStockBean.BizFunctionsBean>(
        LayoutInflater.from(context).inflate(R.layout.stock_item_popular, parent, false)
) {
    override fun onCreated(data: CarStockBean.BizFunctionsBean?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            itemView.findViewById<TextView>(R.id.tv_option_name)!!.apply {
                text = bizName
            }
            // Multi-push rows keep the right label from the layout; otherwise state 1 shows "停止推广"
            // for bizCode "ispriority" and "管理" for any other code, and any other state shows
            // "推广".
            if (!isMultiPush) {
                itemView.findViewById<TextView>(R.id.tv_option_right)!!.apply {
                    text = if (state == 1) {
                        if (bizCode == "ispriority") "停止推广" else "管理"
                    } else "推广"
                }
            }
            val subTitleTv = itemView.findViewById<TextView>(R.id.tv_option_state)!!

            if (state == 1) {
                subTitleTv.apply {
                    text = "推广中"
                    setTextColor(Color.WHITE)
                    background = context.resources.getDrawable(R.drawable.stock_shape_ff8565)
                }
            }
            // Runs after the state check, so an item that is both promoted and recommended shows
            // "推荐"; with neither flag the badge keeps its layout text.
            if (recommend == 1) {
                subTitleTv.apply {
                    text = "推荐"
                    setTextColor(Color.WHITE)
                    background = context.resources.getDrawable(R.drawable.stock_shape_ff8565)
                }
            }

        }
    }


}
