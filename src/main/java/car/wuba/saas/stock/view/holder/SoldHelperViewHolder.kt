/*
 * Shows a titled grid of helper actions for a stock, built in onCreated from the list item. The
 * item's functionResources feed a StockSingleTypeAdapter in HELPER mode laid out four per row, and
 * tapping an action passes its clickUrl to the router.
 */
package car.wuba.saas.stock.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.router.Router
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.OnItemOperateListener
import car.wuba.saas.stock.adapter.StockSingleTypeAdapter
import car.wuba.saas.stock.model.CarStockDetailResponseBean

class SoldHelperViewHolder(val context: Context, parent: ViewGroup?) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailListBean>(LayoutInflater.from(context).inflate(R.layout.stock_item_detail_car_info, parent, false)) {

    override fun onCreated(bean: CarStockDetailResponseBean.CarStockDetailListBean?, position: Int) {
        super.onCreated(bean, position)

        bean?.let {
            // The !! requires the shared layout to contain both ids; a null bean leaves the title
            // and grid untouched.
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_detail_item_title)!!
            tvTitle.text = bean.title

            val rvCardInfo = itemView.findViewById<RecyclerView>(R.id.rv_car_info)!!
            // With four columns per row, six actions fill one full row of four and a second row of
            // two.
            rvCardInfo.layoutManager = GridLayoutManager(rvCardInfo.context, 4)
            val operateAdapter = StockSingleTypeAdapter(rvCardInfo.context, StockSingleTypeAdapter.HELPER, bean.functionResources)
            operateAdapter.operateListener = object : OnItemOperateListener<CarStockDetailResponseBean.CarStockDetailItemBean> {
                // This bean parameter shadows the outer list item, so clickUrl here is the tapped
                // action's, not the section's.
                override fun onItemClick(type: String, bean: CarStockDetailResponseBean.CarStockDetailItemBean) {
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", bean.clickUrl)
                }
            }
            rvCardInfo.adapter = operateAdapter
        }
    }
}
