/*
 * Binds a list of packet entries, showing for each its name with base count, city, used and
 * remaining counts, and a progress bar of usage. setDatas replaces the list and loadMore appends
 * to it, and both redraw every row. getDatas returns the live backing list, so edits made through
 * it show only after another notify call.
 */
package com.zaldevan.partner.ui.packet.mypacket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldevan.partner.R
import com.zaldevan.partner.ui.packet.mypacket.bean.MyPacketBean

class MyPacketListAdapter : RecyclerView.Adapter<MyPacketListAdapter.ViewHolder>() {

    /**
     * Null entries are allowed; a null bean is shown with an empty name and city and zero counts.
     */
    private var list = mutableListOf<MyPacketBean?>()

    fun setDatas(data: List<MyPacketBean?>?) {
        list.clear()
        data?.let {
            list.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun loadMore(data: List<MyPacketBean?>?) {
        data?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    fun getDatas() = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_packet_no_margin, parent,
                    false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.tvProductName.text = "${bean?.productName ?: ""}（${bean?.baseProductCnt ?: 0}条）"
        holder.tvProductCity.text = bean?.productCity ?: ""
        // Used is the base count minus the remainder, so base 100 with 30 remaining gives 70. If
        // the remainder exceeds the base, say 120 of 100, the result is -20 and the next line
        // clamps it to 0.
        var use = (bean?.baseProductCnt ?: 0) - (bean?.remain ?: 0)
        use = if (use < 0) 0 else use
        holder.tvUse.text = "已用：${use} 条"
        holder.tvRemain.text = "剩余${bean?.remain ?: 0}条"
        // The bar's maximum is the base count and its progress is the clamped used count, so a
        // zero base gives an empty bar.
        holder.packetPb.max = bean?.baseProductCnt ?: 0
        holder.packetPb.progress = use

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion throws while the holder is built if the inflated layout lacks
         * this id.
         */
        var tvProductName: TextView = itemView.findViewById(R.id.tvProductName)!!
        var tvProductCity: TextView = itemView.findViewById(R.id.tvProductCity)!!
        var tvUse: TextView = itemView.findViewById(R.id.tvUse)!!
        var tvRemain: TextView = itemView.findViewById(R.id.tvRemain)!!
        var packetPb: ProgressBar = itemView.findViewById(R.id.packetPb)!!
    }
}
