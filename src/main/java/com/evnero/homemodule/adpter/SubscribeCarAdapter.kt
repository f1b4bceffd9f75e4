/*
 * Shows auction car entries in a RecyclerView, one shared car-list row layout per item, filled by
 * updateData with the entry at its position. The adapter reads the constructor list directly, so
 * callers who change that list must notify the adapter themselves.
 */
package com.evnero.homemodule.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrino.base.adapter.carlist.viewholder.CarListNormalViewHolder
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.evnero.homemodule.R

/**
 * 拍卖车列表
 *
 */
class SubscribeCarAdapter(private val mDataList: ArrayList<AuctionListEntityBean>) : RecyclerView.Adapter<CarListNormalViewHolder>() {
    private lateinit var mCarListNormalViewHolder: CarListNormalViewHolder

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CarListNormalViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.base_car_list_item, viewGroup, false)
        // Each new holder overwrites this field, so it only ever refers to the most recently
        // created holder.
        mCarListNormalViewHolder = CarListNormalViewHolder(v, 0, 7)
        return mCarListNormalViewHolder
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(viewHolder: CarListNormalViewHolder, position: Int) {
        viewHolder.updateData(mDataList[position])
    }


}
