/*
 * Lists filter labels, each bound into its row's tvFilter text view, and marks the label equal to
 * the current selection as selected. updateSelect changes that selection and rebinds every row. A
 * tap on a row's tvFilter reports its position and label to the listener, if one is set.
 */
package com.evnero.auctionlistmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evnero.auctionlistmodule.R

class AuctionListNormalHeaderAdapter(val context: Context, val mList: List<String>) : RecyclerView.Adapter<AuctionListNormalHeaderAdapter.ViewHolder>() {
    private var mSelectFilter: String = "全部"
    private var mListener: OnItemClickListener? = null

    fun updateSelect(content: String) {
        mSelectFilter = content
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.auctionlist_item_list_normal_header_item, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = mList[position]
        holder.updateData(content, mSelectFilter)
        // The click handler captures the position and label from this bind and is replaced each
        // time the row is rebound.
        holder.itemView.findViewById<TextView>(R.id.tvFilter)!!.setOnClickListener {
            mListener?.onItemClick(position, content)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun updateData(content: String, selectFilter: String) {
            itemView.findViewById<TextView>(R.id.tvFilter)!!.text = content
            // Selection is by string equality. Every row whose label equals selectFilter is marked
            // selected, and all other rows are cleared.
            itemView.findViewById<TextView>(R.id.tvFilter)!!.isSelected = selectFilter == content
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, content: String)
    }
}
