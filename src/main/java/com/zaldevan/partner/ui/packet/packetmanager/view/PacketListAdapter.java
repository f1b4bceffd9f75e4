/*
 * Lists purchasable packages in a RecyclerView beneath a single header row that shows the package
 * transfer fee. Position 0 is always the header, and every later position maps to mData at
 * position minus one. getItemViewType, getItemCount and onBindViewHolder must therefore keep the
 * same one-row offset. setData, addData and setTransferFee each redraw the whole list, and buy
 * clicks are forwarded to a PacketListOnClickListener set by the caller.
 */
package com.zaldevan.partner.ui.packet.packetmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balance.view.BalanceDetailActivity;
import com.zaldevan.partner.ui.packet.packetmanager.bean.PacketDetailsBean;
import com.zaldevan.partner.utils.ButtonUtils;
import com.zaldevan.partner.utils.LangUtil;
import com.zaldevan.partner.widget.XButton;

import java.util.ArrayList;
import java.util.List;

public class PacketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must differ from the base class's default view type 0, which every package row reports, so
     * that onCreateViewHolder can tell the header apart from package cards.
     */
    private final int HEADER_TYPE = 10011;


    private List<PacketDetailsBean> mData = new ArrayList<>();

    private PacketListOnClickListener listener;
    private Context mContext;
    /**
     * Shown in the header through LangUtil.formatString with a 元 suffix; it stays "0" until
     * setTransferFee is called.
     */
    private String mPacketTransferFee = "0";

    PacketListAdapter(Context context) {
        mContext = context;
    }

    public void setListener(PacketListOnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PacketDetailsBean> data) {
        // A null argument is ignored and the current rows are kept.
        if (data != null && mData != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    void setTransferFee(String transferFee) {
        mPacketTransferFee = transferFee;
        notifyDataSetChanged();
    }


    public void addData(List<PacketDetailsBean> data) {
        if (data != null && mData != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_rv_packet, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);//return 一个HeaderViewHolder

            return headerViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_card_details, parent, false);
            PacketViewHolder packetViewHolder = new PacketViewHolder(view);
            return packetViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof PacketViewHolder) {
            final PacketViewHolder viewHolder = (PacketViewHolder) holder;
            // With three packages the item count is four: position 1 reads mData[0] and position 3
            // reads mData[2].
            final PacketDetailsBean detailsBean = mData.get(position - 1);//position -= 1  第一个位置被header占了，所有position整体向后移动1位
            if (detailsBean != null) {
                viewHolder.mPcsPacketDetails.setData(detailsBean);
                viewHolder.mBtnBuyPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position passed on is the adapter position with the header included,
                        // so the first package is reported as 1. Quick repeat taps filtered out by
                        // ButtonUtils, and a missing listener, both cause the click to be dropped.
                        if (!ButtonUtils.isFastDoubleClick() && listener != null) {
                            listener.onClickBuyBtn(detailsBean, position);
                        }
                    }
                });

            }

            // Package holders are taken out of the recycle pool, so each such row keeps its own
            // view rather than being rebound to another package.
            viewHolder.setIsRecyclable(false);

        } else {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.tvTransferFee.setText(LangUtil.formatString(mPacketTransferFee) + "元");
            headerViewHolder.rlTransferFee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the fee row opens the balance detail screen, using the
                    // context given to the constructor.
                    BalanceDetailActivity.startActivity(mContext);
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        int HEADER_NUM = 1;
        // Never below one, because the header row is counted even when there are no packages.
        return mData == null ? HEADER_NUM : HEADER_NUM + mData.size();
    }



    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    class PacketViewHolder extends RecyclerView.ViewHolder {
        PacketCardSimpleView mPcsPacketDetails;
        XButton mBtSetDefault;
        XButton mBtnBuyPacket;

        public PacketViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parent) {
            mPcsPacketDetails = parent.findViewById(R.id.pcs_packet_details);
            mBtSetDefault = parent.findViewById(R.id.btn_set_default);
            mBtnBuyPacket = parent.findViewById(R.id.btn_buy_packet);
        }


    }

    public interface PacketListOnClickListener {
        void onClickBuyBtn(PacketDetailsBean bean, int position);
    }


    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTransferFee;
        RelativeLayout rlTransferFee;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransferFee = itemView.findViewById(R.id.tv_package_transfer_fee);
            rlTransferFee = itemView.findViewById(R.id.rl_transfer_fee);
        }
    }
}
