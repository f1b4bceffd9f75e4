/*
 * Shows a header row with the packet transfer fee at adapter position 0, followed by one card per
 * packet. Because of the header, adapter positions run one ahead of mData indices. setData and
 * addData ignore a null list, and setTransferFee refreshes all rows to update the header text. A
 * buy-button tap that passes ButtonUtils' fast-double-click check sends the bean and its adapter
 * position to onClickListener.
 */
package com.zaldevan.partner.ui.packet.packetmanager.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldevan.partner.R
import com.zaldevan.partner.ui.balance.view.BalanceDetailActivity
import com.zaldevan.partner.ui.packet.packetmanager.bean.PacketDetailsBean
import com.zaldevan.partner.utils.ButtonUtils
import com.zaldevan.partner.utils.LangUtil
import com.zaldevan.partner.widget.XButton

class PacketPurchaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Only position 0 returns this value; every other position uses the base class view type,
         * which must not equal it.
         */
        private const val HEADER_TYPE = 10011
    }

    var onClickListener: ((packet: PacketDetailsBean, position: Int) -> Unit)? = null
    /**
     * The list is public and mutable, so entries added directly bypass notifyDataSetChanged.
     */
    val mData = mutableListOf<PacketDetailsBean?>()

    // 套餐转卖手续费
    private var mPacketTransferFee: String? = "0"

    fun setTransferFee(transferFee: String?) {
        mPacketTransferFee = transferFee
        notifyDataSetChanged()
    }

    /**
     * A null argument keeps the current data rather than clearing it.
     */
    fun setData(data: List<PacketDetailsBean>?) {
        if (data != null) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun addData(data: List<PacketDetailsBean>?) {
        if (data != null) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            val inflate = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.header_rv_packet, viewGroup, false)
            HeaderViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_packet_card_details, viewGroup, false)
            PacketViewHolder(inflate)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is PacketViewHolder) {
            // Subtracting one skips the header, so adapter position 3 reads mData[2].
            val itemBean = mData[position - 1]
            itemBean?.let {
                viewHolder.mPcsPacketDetails.setData(itemBean)
                // The buy listener is only attached when the bean is non-null, leaving a null
                // entry's card unbound.
                viewHolder.mBtnBuyPacket.setOnClickListener {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        // The position passed here is the adapter position, which is one above the
                        // bean's index in mData.
                        onClickListener?.invoke(itemBean, position)
                    }
                }
            }
            // Card holders are marked non-recyclable, so a card that scrolls away is not reused
            // for another item.
            viewHolder.isRecyclable = false
        } else {
            viewHolder as HeaderViewHolder
            // The formatted fee is followed by the yuan sign; the header shows "0" before
            // setTransferFee is called.
            viewHolder.tvTransferFee.text = LangUtil.formatString(mPacketTransferFee) + "元"
            // Tapping the fee row opens the balance detail screen from the row's own context.
            viewHolder.rlTransferFee.setOnClickListener {
                BalanceDetailActivity.startActivity(it.context)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty list still shows one row.
        return mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER_TYPE else super.getItemViewType(position)
    }

    private class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        var rlTransferFee: RelativeLayout = headerView.findViewById(R.id.rl_transfer_fee)
        var tvTransferFee: TextView = headerView.findViewById(R.id.tv_package_transfer_fee)
    }

    class PacketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The lateinit fields have no initializers, so assigning them from this init block,
            // which sits above their declarations, is not undone when construction continues.
            initView(itemView)
        }

        private lateinit var mBtSetDefault: XButton
        lateinit var mBtnBuyPacket: XButton
        lateinit var mPcsPacketDetails: PacketCardSimpleView

        private fun initView(view: View) {
            mPcsPacketDetails = view.findViewById<PacketCardSimpleView>(R.id.pcs_packet_details)
            mBtSetDefault = view.findViewById<XButton>(R.id.btn_set_default)
            mBtnBuyPacket = view.findViewById<XButton>(R.id.btn_buy_packet)
        }

    }
}
