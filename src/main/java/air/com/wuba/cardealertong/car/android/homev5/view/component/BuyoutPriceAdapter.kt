/*
 * Banner adapter in which each page holds a whole list of CarList beans. It inflates the
 * buyout-price item layout into a HomeBuyoutPriceComponent.BuyoutPriceVH, which draws the page's
 * list.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeBuyoutPriceBean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.youth.banner.adapter.BannerAdapter

class BuyoutPriceAdapter(private val context: Context) :
    BannerAdapter<List<HomeBuyoutPriceBean.RespData.CarList>, HomeBuyoutPriceComponent.BuyoutPriceVH>(
        null
    ) {
    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): HomeBuyoutPriceComponent.BuyoutPriceVH {
        val view: View = LayoutInflater.from(parent?.context).inflate(
            R.layout.item_home_page_buyout_price,
            parent,
            false
        )
        // The holder gets the adapter's constructor context, not the parent view's context.
        return HomeBuyoutPriceComponent.BuyoutPriceVH(view, context)
    }

    override fun onBindView(
        holder: HomeBuyoutPriceComponent.BuyoutPriceVH,
        data: List<HomeBuyoutPriceBean.RespData.CarList>,
        position: Int,
        size: Int
    ) {
        // The holder receives the whole list for this page and lays it out through initCarData.
        holder.initCarData(data);
    }

}
