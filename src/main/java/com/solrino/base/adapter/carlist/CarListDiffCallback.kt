/*
 * Computes the difference between the list shown last and a new list, then applies it to
 * CarListAdapter. mOldList keeps the list from the previous update call, and mNewList holds the
 * incoming one. update fills mNewList, diffs and dispatches, then stores the new list as the old
 * one and hands it to the adapter.
 */
package com.solrino.base.adapter.carlist

import androidx.recyclerview.widget.DiffUtil
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.base.bean.carlist.CarListSubscribeBean

class CarListDiffCallback : DiffUtil.Callback() {

    private val mNewList: ArrayList<Any> by lazy { ArrayList() }
    private val mOldList: ArrayList<Any> by lazy { ArrayList() }

    fun update(adapter: CarListAdapter, newList: List<Any>){
        updateNewData(newList)
        val result = DiffUtil.calculateDiff(this)
        result.dispatchUpdatesTo(adapter)
        updateOldData(newList)
        adapter.updateData(newList)
    }

    private fun updateNewData(newList: List<Any>) {
        mNewList.clear()
        mNewList.addAll(newList)
    }

    private fun updateOldData(oldList: List<Any>) {
        mOldList.clear()
        mOldList.addAll(oldList)
    }

    override fun getOldListSize(): Int {
        return mOldList.size
    }

    override fun getNewListSize(): Int {
        return mNewList.size
    }

    /**
     * Auction entries match by id, and any two subscribe entries count as the same item. Entries
     * of different classes never match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldList[oldItemPosition]
        val newItem = mNewList[newItemPosition]
        return if (oldItem is AuctionListEntityBean && newItem is AuctionListEntityBean){
            oldItem.id == newItem.id
        }else if (oldItem is CarListSubscribeBean && newItem is CarListSubscribeBean){
            true
        }else{
            false
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so both items share a
     * class and the cast holds. Auction entries compare with equals, while subscribe entries
     * always report a change and are rebound on each update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldList[oldItemPosition]
        val newItem = mNewList[newItemPosition]
        return if (oldItem is AuctionListEntityBean){
            oldItem == newItem as AuctionListEntityBean
        }else{
            false
        }
    }
}
