/*
 * Shows a mixed list in a RecyclerView, where each item is either an auction entry or a subscribe
 * entry. The item's class picks the view type, and the view type picks the layout and view holder.
 * updateData replaces mList without sending a change notification, so CarListDiffCallback.update
 * dispatches the changes for it.
 */
package com.solrino.base.adapter.carlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrino.base.R
import com.solrino.base.adapter.carlist.viewholder.CarListBaseViewHolder
import com.solrino.base.adapter.carlist.viewholder.CarListNormalViewHolder
import com.solrino.base.adapter.carlist.viewholder.CarListSubscribeViewHolder
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.base.bean.carlist.CarListSubscribeBean
import com.solrino.base.constant.CarListConstants

class CarListAdapter(val mContext: Context, @CarListConstants.TableType val type: Int) :
    RecyclerView.Adapter<CarListBaseViewHolder>() {

    /**
     * Holds the items for every callback below. Items of any class are accepted.
     */
    val mList: ArrayList<Any>
            by lazy { ArrayList() }

    fun updateData(list: List<Any>) {
        mList.clear()
        mList.addAll(list)
    }

    /**
     * Auction entries and any unknown class get type 0, and subscribe entries get type 1. For
     * example, the list [auction, subscribe] yields types 0 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mList[position]
        return when (item) {
            is AuctionListEntityBean -> 0
            is CarListSubscribeBean -> 1
            else -> 0
        }
    }

    /**
     * Type 0 and any unexpected type inflate the normal item layout and also receive the table
     * type. Type 1 inflates the subscribe layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarListBaseViewHolder {
        return when (viewType) {
            0 -> {
                CarListNormalViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.base_car_list_item, parent, false), type
                )
            }
            1 -> {
                CarListSubscribeViewHolder(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.base_pick_car_list_subscribe_item_layout, parent, false)
                )
            }
            else ->
                CarListNormalViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.base_car_list_item, parent, false), type
                )
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Each holder reads its own item type, so the raw item is passed as is.
     */
    override fun onBindViewHolder(holder: CarListBaseViewHolder, position: Int) {
        holder.updateData(mList[position])
    }

}
