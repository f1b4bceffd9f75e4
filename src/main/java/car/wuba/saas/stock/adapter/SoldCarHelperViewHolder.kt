/*
 * Fills a dealer-helper row from a detail item, with its view inflated without a parent. It sets
 * the title and, when an image URL is present, loads that URL into the icon through GlideLoader
 * with the gallery displayer; otherwise the icon is hidden.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import car.wuba.saas.stock.utils.GlideDisplayerUtils
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder
import car.wuba.saas.tools.StringUtils

/**
 *  车商小助手
 */
class SoldCarHelperViewHolder(context: Context) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailItemBean>(
        View.inflate(context, R.layout.stock_detail_car_helper_item, null)
) {

    override fun onCreated(data: CarStockDetailResponseBean.CarStockDetailItemBean?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            itemView.findViewById<TextView>(R.id.tv_detail_item_title)!!.apply {
                text = data.title
            }
            val imageIv = itemView.findViewById<ImageView>(R.id.iv_detail_icon)!!

            if (!StringUtils.isEmpty(data.imageUrl)) {
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(imageIv, data.imageUrl)
            } else {
                // GONE rather than INVISIBLE, so the hidden icon takes no room in the row.
                imageIv.visibility = View.GONE
            }
        }
    }

}
