/*
 * Binds DataBoardBean items into item_data_board rows of a RecyclerView. Each row shows the item's
 * name, an optional trimmed label, and a value whose text before the first slash is colored
 * differently from the text after it. The list is filled by setData or addData, and each of them
 * redraws the whole list. onBindViewHolder reads each row's bean by position from that shared
 * list. Rows with a detail URL open it in a web view through WebViewModuleManagerImpl when tapped,
 * and rows without one have their click listener cleared.
 */
package com.zaldevan.partner.ui.main.view

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.main.bean.DataBoardBean
import com.zaldevan.partner.ui.webview.module.impl.WebViewModuleManagerImpl
import com.zaldevan.partner.utils.setOnClickListenerEx

open class DataBoardAdapter(
    var context: Activity
) : RecyclerView.Adapter<DataBoardAdapter.DataBoardViewHolder>() {

    /**
     * Backing rows read by getItemCount and onBindViewHolder; it is public, so direct edits to it
     * show only after a notify call.
     */
    var list: MutableList<DataBoardBean> = mutableListOf()

    /**
     * Replaces every row with data's elements, so an empty list empties the board;
     * notifyDataSetChanged rebinds all rows rather than animating single changes.
     */
    fun setData(data: List<DataBoardBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows, keeping any duplicates.
     */
    fun addData(data: List<DataBoardBean>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DataBoardViewHolder, position: Int) {
        val bean = list[position]
        holder.boardTargetName.text = bean.targetName
        val targetLabel = bean.targetLabel
        // TextUtils.isEmpty treats null and an empty label alike, so both hide the label; a label
        // of only spaces still shows, blank after trimming.
        if (!TextUtils.isEmpty(targetLabel)) {
            holder.boardTargetLabel.visibility = View.VISIBLE
            // 去除首尾空格
            holder.boardTargetLabel.text = targetLabel?.trim()
        } else {
            // Both branches are needed because holders are recycled and could keep visibility from
            // an earlier bean; GONE leaves no space.
            holder.boardTargetLabel.visibility = View.GONE
        }

        // 设置点击事件
        val detailUrl = bean.detailUrl
        if (detailUrl != null) {
            holder.boardRoot.setOnClickListenerEx {
                WebViewModuleManagerImpl.obtain(context).startWebViewActivity(detailUrl, false, true)
            }
        } else {
            // A recycled holder would otherwise keep a listener that opens a previous row's URL.
            holder.boardRoot.setOnClickListener(null)
        }

        // A null value is shown as empty text.
        val targetValue = bean.targetValue ?: ""
        holder.boardTargetValue.text = setTargetValueSpannable(targetValue)
    }

    private fun setTargetValueSpannable(text: String): SpannableString {
        // Only the first slash splits the text: for "12/30" indexOf is 2, so indices 0-1 ("12")
        // get the first color and 3-4 ("30") the second, while the slash gets no span.
        val indexOf = text.indexOf("/")
        val spannableString = SpannableString(text)
        if (indexOf >= 0) {
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF491F")), 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), indexOf + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // Without a slash the whole text takes the second color.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoardViewHolder {
        val from = LayoutInflater.from(parent.context)
        val itemView = from.inflate(R.layout.item_data_board, parent, false)
        return DataBoardViewHolder(itemView)
    }

    /**
     * Looks up each row view once when the holder is created, so binds reuse the references.
     */
    class DataBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var boardRoot: RelativeLayout = itemView.findViewById(R.id.boardRoot)
        var boardTargetName: TextView = itemView.findViewById(R.id.boardTargetName)
        var ivSkipPage: ImageView = itemView.findViewById(R.id.ivSkipPage)
        var boardTargetLabel: TextView = itemView.findViewById(R.id.boardTargetLabel)
        var boardTargetValue: TextView = itemView.findViewById(R.id.boardTargetValue)
    }
}
