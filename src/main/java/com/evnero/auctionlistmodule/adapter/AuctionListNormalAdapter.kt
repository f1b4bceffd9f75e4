/*
 * Feeds a RecyclerView whose first row is a filter header and whose other rows are auction items,
 * or one empty-state row when there are none. updateData replaces the items and the selected
 * filter label, then redraws everything. The header holder receives that label and the listener
 * stored by setOnItemClickListener, which it passes to its inner header adapter.
 */
package com.evnero.auctionlistmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evnero.auctionlistmodule.R
import com.evnero.auctionlistmodule.adapter.viewholder.AuctionListHeaderViewHolder
import com.evnero.auctionlistmodule.adapter.viewholder.AuctionListNormalViewHolder
import com.evnero.auctionlistmodule.bean.ChannelListBean

/**
 * @Description 拍卖专场下边列表的适配器
 */
class AuctionListNormalAdapter(private val tableTypeId: Int, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList: ArrayList<ChannelListBean.ChannelTimeListBean.ChanelItemsBean> by lazy { arrayListOf() }
    private var mListener: AuctionListNormalHeaderAdapter.OnItemClickListener? = null
    private var mSelect: String = "全部"

    fun updateData(list: List<ChannelListBean.ChannelTimeListBean.ChanelItemsBean>, select: String) {
        mSelect = select
        mList.clear()
        mList.addAll(list)
        this@AuctionListNormalAdapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: AuctionListNormalHeaderAdapter.OnItemClickListener) {
        mListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // View type 0 is the header row.
            0 -> 0
            else -> if (mList.size > 0) 1 else 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val inflate = LayoutInflater.from(context).inflate(R.layout.auctionlist_item_list_normal_header, parent, false)
                AuctionListHeaderViewHolder(inflate)
            }
            2 -> AuctionListEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.auctionlist_item_list_normal_empty, parent, false))
            else -> {
                val inflate = LayoutInflater.from(context).inflate(R.layout.auctionlist_item_list_normal, parent, false)
                AuctionListNormalViewHolder(tableTypeId, inflate)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is the header plus the items, so 3 items give 4 rows. With no items it is 2
        // rows: the header and the empty placeholder.
        return if (mList.size > 0) mList.size + 1 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AuctionListNormalViewHolder -> {
                // Item rows are offset by one for the header, so position 1 reads mList[0].
                val itemBean = mList[position - 1]
                holder.updateData(itemBean)
            }
            is AuctionListHeaderViewHolder -> {
                holder.updateData(mSelect)
                // The listener is re-applied on every header bind. A listener set after the first
                // bind therefore only reaches the header adapter at the next rebind, such as after
                // updateData.
                holder.mHeaderAdapter.setOnItemClickListener(mListener)
            }
        }
    }

    class AuctionListEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
