/*
 * Shows a titled vertical list of a stock's detail entries from the list item handed to onCreated.
 * The adapter runs in INFO mode over the item's functionResources, and a tap on an entry passes
 * that entry's clickUrl to the router. It inflates the same layout as SoldHelperViewHolder and
 * differs in list orientation and adapter mode.
 */
package car.wuba.saas.stock.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.router.Router
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.OnItemOperateListener
import car.wuba.saas.stock.adapter.StockSingleTypeAdapter
import car.wuba.saas.stock.model.CarStockDetailResponseBean

class CarInfoViewHolder(val context: Context, parent: ViewGroup?) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailListBean>(LayoutInflater.from(context).inflate(R.layout.stock_item_detail_car_info, parent, false)) {
    override fun onCreated(bean: CarStockDetailResponseBean.CarStockDetailListBean?, position: Int) {
        super.onCreated(bean, position)

        bean?.let {
            // The !! means the inflated layout must contain both ids, or this throws; with a null
            // bean nothing is set and the views keep their layout defaults.
            val rvCardInfo = itemView.findViewById<RecyclerView>(R.id.rv_car_info)!!
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_detail_item_title)!!
            tvTitle.text = it.title
            rvCardInfo.layoutManager = LinearLayoutManager(rvCardInfo.context, LinearLayoutManager.VERTICAL, false)
            val infoAdapter = StockSingleTypeAdapter(rvCardInfo.context, StockSingleTypeAdapter.INFO, it.functionResources)
            infoAdapter.operateListener = object : OnItemOperateListener<CarStockDetailResponseBean.CarStockDetailItemBean> {
                override fun onItemClick(type: String, bean: CarStockDetailResponseBean.CarStockDetailItemBean) {
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", bean.clickUrl)
                }
            }
            rvCardInfo.adapter = infoAdapter
        }
    }
}
