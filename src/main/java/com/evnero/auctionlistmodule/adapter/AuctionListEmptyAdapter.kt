/*
 * Shows one placeholder row inflated from the empty-list layout. The adapter always reports a
 * single item and binds nothing, so the row carries no data.
 */
package com.evnero.auctionlistmodule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evnero.auctionlistmodule.R

/**
 * @Description 空列表
 */
class AuctionListEmptyAdapter(val context: Context) : RecyclerView.Adapter<AuctionListEmptyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.auctionlist_list_empty, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        // The count is fixed at one so the placeholder appears even though there is no backing
        // list.
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
