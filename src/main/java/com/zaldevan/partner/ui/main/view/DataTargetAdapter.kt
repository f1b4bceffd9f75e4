/*
 * Shows DataTargetBean items as name and value rows from item_data_target in a RecyclerView.
 * setData and addData fill the shared list and redraw all rows, and onBindViewHolder reads each
 * row's bean by position from it. Every row, whatever its bean, opens the same address from
 * ServerApi.getH5DataKanBanWorkAddress in a web view when tapped.
 */
package com.zaldevan.partner.ui.main.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevan.partner.R
import com.zaldevan.partner.api.ServerApi
import com.zaldevan.partner.ui.main.bean.DataTargetBean
import com.zaldevan.partner.ui.webview.module.impl.WebViewModuleManagerImpl

open class DataTargetAdapter(
    var context: Activity
) : RecyclerView.Adapter<DataTargetAdapter.DataBoardViewHolder>() {

    /**
     * Mutable backing list read by getItemCount and onBindViewHolder.
     */
    var list: MutableList<DataTargetBean> = mutableListOf()

    /**
     * Clears first, then copies data, so the rows match data exactly.
     */
    fun setData(data: List<DataTargetBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows, then redraws the whole list.
     */
    fun addData(data: List<DataTargetBean>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DataBoardViewHolder, position: Int) {
        val bean = list[position]
        holder.boardTargetName.text = bean.targetName
        holder.boardTargetValue.text = bean.targetValue

        // The listener ignores the bean and fetches the address at click time, not at bind time,
        // so every row leads to the same place.
        holder.boardRoot.setOnClickListener {
            WebViewModuleManagerImpl.obtain(context).startWebViewActivity(ServerApi.getH5DataKanBanWorkAddress(), true,
                true)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoardViewHolder {
        val from = LayoutInflater.from(parent.context)
        val itemView = from.inflate(R.layout.item_data_target, parent, false)
        return DataBoardViewHolder(itemView)
    }

    /**
     * Shares its name with DataBoardAdapter's holder, but as a nested class it is a separate type
     * holding fewer views.
     */
    class DataBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var boardRoot: RelativeLayout = itemView.findViewById(R.id.boardRoot)
        var boardTargetName: TextView = itemView.findViewById(R.id.boardTargetName)
        var boardTargetValue: TextView = itemView.findViewById(R.id.boardTargetValue)
    }
}
