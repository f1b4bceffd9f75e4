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

/**
 * The detection group of the stock detail: its title and its detection items, each opening its
 * clickUrl like the car info items.
 */
class CarDetailDetectionHolder(val context: Context, parent: ViewGroup?) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailListBean>(LayoutInflater.from(context).inflate(R.layout.stock_item_detail_car_info, parent, false)) {

    override fun onCreated(bean: CarStockDetailResponseBean.CarStockDetailListBean?, position: Int) {
        super.onCreated(bean, position)

        bean?.let {
            itemView.findViewById<TextView>(R.id.tv_detail_item_title)!!.text = it.title
            val rvDetection = itemView.findViewById<RecyclerView>(R.id.rv_car_info)!!
            rvDetection.layoutManager = LinearLayoutManager(rvDetection.context, LinearLayoutManager.VERTICAL, false)
            val detectionAdapter = StockSingleTypeAdapter(rvDetection.context, StockSingleTypeAdapter.INFO, it.functionResources)
            detectionAdapter.operateListener = object : OnItemOperateListener<CarStockDetailResponseBean.CarStockDetailItemBean> {
                override fun onItemClick(type: String, value: CarStockDetailResponseBean.CarStockDetailItemBean) {
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", value.clickUrl)
                }
            }
            rvDetection.adapter = detectionAdapter
        }
    }
}
