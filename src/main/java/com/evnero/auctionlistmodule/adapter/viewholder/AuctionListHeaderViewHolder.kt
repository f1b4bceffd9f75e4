/*
 * A RecyclerView header row that holds a horizontal nested list of three fixed labels. updateData
 * passes the chosen label string to the nested adapter so it can change its selection state.
 */
package com.evnero.auctionlistmodule.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnero.auctionlistmodule.R
import com.evnero.auctionlistmodule.adapter.AuctionListNormalHeaderAdapter

class AuctionListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mList by lazy {
        arrayListOf("全部", "即时成交", "延时成交")
    }

    val mHeaderAdapter by lazy {
        AuctionListNormalHeaderAdapter((itemView.context), mList)
    }


    /**
     * This runs once per holder and is the first access to the lazy adapter, so the label list and
     * adapter are built here during construction.
     */
    init {
        val manager = LinearLayoutManager(itemView.context)
        manager.orientation = RecyclerView.HORIZONTAL
        itemView.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = manager
        itemView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = mHeaderAdapter
    }

    fun updateData(mSelect: String) {
        mHeaderAdapter.updateSelect(mSelect)
    }
}
