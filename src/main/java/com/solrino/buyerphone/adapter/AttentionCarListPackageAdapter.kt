/*
 * Shows package auctions (AuctionListEntityBean) in a RecyclerView, each row inflated from
 * base_car_list_item. Callers change mDataList through updateData, addData or removeData, and each
 * of these ends with notifyDataSetChanged. Binding hands each model to ViewHolder.updateData,
 * which fills the row through CarListItemLoadManager and wires the attention button to
 * AttentionUtil. The adapter itself wires the row click to open UiPackageCarDetail and then notify
 * the optional OnItemClick listener.
 */
package com.solrino.buyerphone.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.base.manager.carlist.CarListItemLoadManager
import com.solrino.buyerphone.R
import com.solrino.buyerphone.ui.UiPackageCarDetail
import com.solrino.buyerphone.util.AttentionUtil
import com.solrino.buyerphone.util.FastClickUtils

class AttentionCarListPackageAdapter(val context: Context?) :
    RecyclerView.Adapter<AttentionCarListPackageAdapter.ViewHolder>() {
    /**
     * Backing list shared by all data methods and by binding; it is created on first access.
     */
    private val mDataList: ArrayList<AuctionListEntityBean> by lazy { arrayListOf() }
    private var mOnItemClick: OnItemClick? = null

    /**
     * Replaces the contents by clearing and then appending through addData, so only one refresh
     * fires; an empty list leaves the adapter empty.
     */
    fun updateData(data: List<AuctionListEntityBean>) {
        mDataList.clear()
        addData(data)
    }

    fun addData(data: List<AuctionListEntityBean>) {
        mDataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first row whose id matches: for ids [a, b, a], removeData("a") leaves [b,
     * a]. The break right after removeAt stops the loop before it indexes past the shrunk list,
     * and the refresh runs even when nothing matched.
     */
    fun removeData(id: String) {
        for (index in 0 until mDataList.size) {
            if (id == mDataList[index].getId()){
                mDataList.removeAt(index)
                break
            }
        }
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.mOnItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.base_car_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDataList[position]
        holder.updateData(model)
        holder.itemView.setOnClickListener {
            // Clicks that FastClickUtils.isFastDoubleClick(500) flags are ignored, so a quick
            // second tap does not open the detail screen twice.
            if (!FastClickUtils.isFastDoubleClick(500)) {
                MobclickAgent.onEvent(context, "BagListBagC")

                // The detail screen gets the auction id and packageShowType 0 as extras;
                // startActivity is skipped when context is null, but the listener below is still
                // told.
                val intent = Intent(context, UiPackageCarDetail::class.java)
                val bundle = Bundle()
                bundle.putString("auctionId", mDataList[position].id)
                bundle.putInt("packageShowType", 0)
                intent.putExtras(bundle)
                context?.startActivity(intent)
                mOnItemClick?.onClick(mDataList[position].id)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Row holder: every bind looks its views up again with findViewById and overwrites them from
     * the given model.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun updateData(model: AuctionListEntityBean) {
            CarListItemLoadManager.loadCarImg(itemView.findViewById<ImageView>(R.id.ivCarImg), model)
            CarListItemLoadManager.loadPriceState(itemView.findViewById<ImageView>(R.id.ivState), model)
            CarListItemLoadManager.loadTitle(itemView.findViewById<TextView>(R.id.tvTitle), model, false)
            CarListItemLoadManager.loadPackageDetail(itemView.findViewById<TextView>(R.id.tvDetail), model)
            CarListItemLoadManager.loadAttention(itemView.findViewById<Button>(R.id.btAttention), model)
            CarListItemLoadManager.loadPackageCarTime(itemView.findViewById<TextView>(R.id.tvTime), model)
            CarListItemLoadManager.loadPackagePrice(itemView.findViewById<TextView>(R.id.tvPrice), model)

            itemView.findViewById<LottieAnimationView>(R.id.ivRedEnvelop)!!.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvLicense)!!.visibility = View.GONE
            // Set on each bind, replacing the listener from the row's previous model.
            itemView.findViewById<Button>(R.id.btAttention)!!.setOnClickListener {
                if (!FastClickUtils.isFastDoubleClick(500)) {
                    // The third argument is true only when getIsAttention() returns 1, and the
                    // event below branches on the same value: 1 logs BagListCancel, anything else
                    // BagListAdd.
                    AttentionUtil.getInstance(itemView.context)
                            .attentionOneCar(model.getId(), "", 1 == model.getIsAttention(), true)
                    if (1 == model.getIsAttention()) {
                        MobclickAgent.onEvent(itemView.context, "BagListCancel")
                    } else {
                        MobclickAgent.onEvent(itemView.context, "BagListAdd")
                    }
                }
            }
        }
    }

    /**
     * Callback for row clicks, given the clicked auction id after the detail screen is launched.
     */
    interface OnItemClick {
        fun onClick(id: String)
    }
}
