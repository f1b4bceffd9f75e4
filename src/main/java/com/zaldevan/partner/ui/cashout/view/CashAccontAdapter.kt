/*
 * Lists cash-out accounts in a RecyclerView and lets the user pick one when there are several. The
 * selected row index lives in mposition. A row tap stores its position, requests a rebind of every
 * row so only that row shows the checked image, and passes the row's bean to the
 * OnItemClickListener. The list starts empty and is filled only through setAdapterData, which also
 * clears the selection.
 */
package com.zaldevan.partner.ui.cashout.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zaldevan.partner.R
import com.zaldevan.partner.databinding.ItemCashAccountBankBinding
import com.zaldevan.partner.ui.cashout.bean.CashAccountBean

class CashAccontAdapter
constructor(context: Context, private val onItemClick: OnItemClickListener) : RecyclerView.Adapter<CashAccontAdapter.ViewHolder>() {
    // Own copy of the accounts, replaced as a whole by setAdapterData.
    private var data: MutableList<CashAccountBean> = ArrayList()
    // -1 means no row is selected, so every row binds with the unchecked image.
    private var mposition = -1
    private var bing: ItemCashAccountBankBinding? = null
    private var positionMap: MutableMap<Int, Boolean> = LinkedHashMap()
    // The constructor's context is cast to Activity, so passing any other Context throws at
    // construction; its layoutInflater is used to inflate rows.
    var context: Activity = context as Activity

    // Puts one false entry into positionMap for each index of the new list.
    private fun setMap(data: List<CashAccountBean>) {
        for (integer in 0 until data.size) {
            positionMap[integer] = false
        }
    }

    // mposition is reset here, so no row stays checked once new data is set.
    fun setAdapterData(data: List<CashAccountBean>) {
        mposition = -1
        positionMap.clear()
        setMap(data)
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    // Receives the bean of the tapped row, after its position has been recorded as the selection.
    interface OnItemClickListener {
        fun onItemClick(bean: CashAccountBean)
    }

    // Caches the row's views from the binding; conView is the binding's itemView, which takes the
    // row tap.
    class ViewHolder(bing: ItemCashAccountBankBinding) : RecyclerView.ViewHolder(bing.root) {
        var bankNameTV: TextView?
        var bankTv: TextView?
        var typeTv: TextView?
        var nameTV: TextView?
        var checkImage: Button?
        var tuijianIv: ImageView?
        var conView: ConstraintLayout?

        init {
            bankTv = bing.bankTv
            typeTv = bing.typeTv
            nameTV = bing.nameTV
            checkImage = bing.checkImage
            tuijianIv = bing.tuijianIv
            bankNameTV = bing.bankNameTV
            conView = bing.itemView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        bing = ItemCashAccountBankBinding.inflate(context.layoutInflater, parent, false)
        return ViewHolder(bing!!)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cashAccountBean: CashAccountBean = data[position]
        holder.bankTv!!.text = "卡号 " + cashAccountBean.bankNumber
        holder.typeTv!!.text = cashAccountBean.bankTypeDesc
        holder.nameTV!!.text = cashAccountBean.accountName
        holder.bankNameTV!!.text=cashAccountBean.bankName
        // symbol 1 shows tuijianIv and any other value hides it; both branches set visibility so
        // recycled rows are reset.
        if (cashAccountBean.symbol == 1) {
            holder.tuijianIv!!.visibility = View.VISIBLE
        } else {
            holder.tuijianIv!!.visibility = View.GONE
        }
        // Selection is only offered when there is more than one account
        if (data.size<=1) {
            holder.checkImage!!.visibility = View.GONE
        } else {
            holder.checkImage!!.visibility = View.VISIBLE
            holder.conView!!.setOnClickListener{
                mposition = position
                // Rebinding all rows is what switches the previously checked row back to the
                // unchecked image.
                notifyDataSetChanged()
                onItemClick.onItemClick(cashAccountBean)
            }
            // With three accounts and the second tapped, mposition is 1: row 1 gets ic_check, rows
            // 0 and 2 get ic_uncheck.
            if (mposition == position) {
                holder.checkImage!!.setBackgroundResource(R.mipmap.ic_check)
            } else {
                holder.checkImage!!.setBackgroundResource(R.mipmap.ic_uncheck)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
