/*
 * Binds one item of a car stock detail response into a row inflated in the constructor. The title
 * and data text go into two text views. The label image is loaded with Glide, with rounded corners
 * and a placeholder, when the item has a URL. The base class's onCreated runs before any of this
 * binding.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder
import car.wuba.saas.tools.StringUtils

import com.bumptech.glide.Glide

class CarInfoHelperViewHolder(private var context: Context) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailItemBean>(View.inflate(context, R.layout.stock_detail_car_info_item, null)) {

    /**
     * Null data skips binding entirely, so the row keeps whatever the layout or an earlier bind
     * left in it.
     */
    override fun onCreated(data: CarStockDetailResponseBean.CarStockDetailItemBean?, position: Int) {
        super.onCreated(data, position)
        if (data != null) {
            itemView.findViewById<TextView>(R.id.tv_car_info_item_title)!!.text = data.title
            itemView.findViewById<ImageView>(R.id.iv_info_label)!!.let { imageView ->
                if (!StringUtils.isEmpty(data.imageUrl)) {
                    Glide.with(context)
                        .load(data.imageUrl)
                        .placeholder(R.drawable.default_placeholder_img)
                        .error(R.drawable.default_placeholder_img)
                        .transform(GlideRoundTransform(context, 4))
                        .into(imageView)
                } else {
                    // An empty or null image URL hides the label image rather than loading the
                    // placeholder.
                    imageView.visibility = View.GONE
                }
            }
            itemView.findViewById<TextView>(R.id.tv_info_desc)!!.text = data.data
        }
    }

}
