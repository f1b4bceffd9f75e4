/*
 * Binds AuctionListEntityBean items into similar-car rows, delegating image, condition, title,
 * detail and price rendering to CarListItemLoadManager. A tap that passes the
 * ClickUtils.isFastClick check logs an analytics event. If the row's context is
 * UiAuctionDetailForReportSix, the tap also closes that screen's price socket and calls
 * setCanTurnToNext(false). It then builds a SingleCarJumpBean and opens the car through
 * ICarListJumpService with request code 1002. The jump reads the title text and price tag back
 * from the row views, so update must have run on the holder before a tap.
 */
package com.solrino.buyerphone.auction6.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.base.bean.carlist.SingleCarJumpBean
import com.solrino.base.manager.carlist.CarListItemLoadManager
import com.solrino.base.provider.ICarListJumpService
import com.solrino.base.utils.ClickUtils
import com.solrino.base.utils.ImgReplaceUtil
import com.solrino.buyerphone.R
import com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix
import com.solrino.buyerphone.widget.detailprice.imp.DetailPriceSocketManager
import com.solrino.buyerphone.widget.detailprice.interfaces.IDetailPriceBaseManager
import com.solrino.buyerphone.widget.detailprice.interfaces.IDetailPriceSocketManager

class DetailSimilarGoodAdapter(val context: Context) :
    RecyclerView.Adapter<DetailSimilarGoodAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; updateData copies into it, so later changes to the caller's list do
     * not affect the rows shown.
     */
    private val list: ArrayList<AuctionListEntityBean> by lazy { ArrayList() }

    /**
     * Replaces all rows; an empty list clears the adapter.
     */
    fun updateData(data: List<AuctionListEntityBean>) {
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Inflating with the adapter's context makes itemView.context that same context, which the
     * host check and the Activity check in the holder rely on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_auction_detail_similar_good_car, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.update(list[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up through ARouter at the path "/detail/jump" the first time a row in this holder
         * is tapped, then reused by that holder.
         */
        private val mCarListJumpService: ICarListJumpService by lazy {
            ARouter.getInstance().build("/detail/jump")
                .navigation() as ICarListJumpService
        }

        fun update(auctionListEntityBean: AuctionListEntityBean) {
            CarListItemLoadManager.loadCarImg(
                itemView.findViewById<ImageView>(R.id.ivCarImg),
                auctionListEntityBean
            )
            CarListItemLoadManager.loadCondition(
                itemView.findViewById(R.id.tvCondition),
                auctionListEntityBean
            )
            CarListItemLoadManager.loadTitle(
                itemView.findViewById(R.id.tvTitle),
                auctionListEntityBean, true
            )
            CarListItemLoadManager.loadDetailSimilar(
                itemView.findViewById(R.id.tvDetail),
                auctionListEntityBean
            )
            CarListItemLoadManager.loadPrice(
                itemView.findViewById(R.id.tvPrice),
                auctionListEntityBean
            )
            // The listener is set again on every bind, so it captures the bean of the current
            // position rather than a recycled one.
            itemView.setOnClickListener {
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                MobclickAgent.onEvent(itemView.context, "DetailSimilarCarC")
                val hoster = itemView.context
                if (hoster is UiAuctionDetailForReportSix) {
                    // The manager is looked up by its class and used through
                    // IDetailPriceSocketManager to stop the live price connection before leaving
                    // the screen.
                    val priceManager: IDetailPriceBaseManager =
                        hoster.mPriceAreaHolder.getManager(DetailPriceSocketManager::class.java)
                    (priceManager as IDetailPriceSocketManager).manualCloseSocket()
                    hoster.setCanTurnToNext(false)
                }

                jump2Detail(auctionListEntityBean)
            }
        }

        private fun jump2Detail(item: AuctionListEntityBean) {
            if (item.redCar == 1) {
                MobclickAgent.onEvent(itemView.context, "SDK-RedpacketCarListCarC")
            }
            val auctionId = item.id.toString()
            // The values are read back from the views: the title text comes from loadTitle, and
            // the String tag on tvPrice must have been set by loadPrice.
            val carInfo = itemView.findViewById<TextView>(R.id.tvTitle).text.toString()
            val plateNo = CarListItemLoadManager.getCarLicense(item)
            val conditionStr = CarListItemLoadManager.getCondition(item.totalGrade)
            val isFollow = item.isAttention.toString()
            val standardCode = item.standardCode
            val imgUrl = ImgReplaceUtil.middleImg(item.imgUrl)
            val isOut = item.isOut.toString()
            val msrp = itemView.findViewById<TextView>(R.id.tvPrice).tag as String
            val isNoReserve = item.isNoReserve
            //行驶里程
            val mileage = item.kilometers.toString() + "万公里"
            //车龄
            val carAge = CarListItemLoadManager.getCarYear(item)
            val sourceFormStr = item.sourceFrom.toString()
            // The first argument 0 and currentEnvironment 7 are fixed for every row; the other
            // fields come from the bean or from the derived values above.
            val jumpBean = SingleCarJumpBean(
                0,
                auctionId = auctionId, carInfo = carInfo, plateNo = plateNo,
                conditionStr = conditionStr, isFollow = isFollow, standardCode = standardCode,
                imgUrl = imgUrl, isOut = isOut, msrp = msrp, isNoReserve = isNoReserve,
                mileage = mileage, carAge = carAge, currentEnvironment = 7,
                sourceFrom = sourceFormStr,
                redCar = item.redCar,
                recommendlog = item.recommendlog
            )


            val activity = itemView.context
            // The for-result jump needs an Activity, so with any other context the tap only logs
            // the event and does the socket handling.
            if (activity is Activity) {
                mCarListJumpService.jump2SingleCarForResult(activity, jumpBean, 1002)
            }

        }
    }
}
