package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BidInfoItemModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One peer's bid: who, how much and when.
 */
class CSDBidItemHolder(context: Context, parent: ViewGroup) :
        CSDViewHolder<BidInfoItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_bid_item, parent, false)) {

    override fun onCreated(data: BidInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        if (data == null) return
        itemView.findViewById<TextView>(R.id.tv_bid_user)!!.text = data.userName
        itemView.findViewById<TextView>(R.id.tv_bid_price)!!.text = data.offerPriceDesc
        itemView.findViewById<TextView>(R.id.tv_bid_time)!!.text = data.offerTime?.toLongOrNull()?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it))
        } ?: data.offerTime
    }
}
