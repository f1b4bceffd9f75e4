/*
 * Shows ticket summaries in rows of item_tickets_list and opens TicketDetailsActivity for the
 * tapped ticket. The adapter owns its list: setData replaces it and addData appends to it, and
 * both redraw every row. The TicketListActivity passed to the constructor is the context used to
 * start the details screen.
 */
package com.zaldevan.partner.ui.ticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.ticket.bean.TicketItemBean;
import com.zaldevan.partner.ui.ticket.view.TicketDetailsActivity;
import com.zaldevan.partner.ui.ticket.view.TicketListActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
    private List<TicketItemBean> mData = new ArrayList<>();
    private final TicketListActivity mContext;


    public TicketListAdapter(TicketListActivity context) {
        mContext = context;

    }


    /**
     * The given items are copied into mData, so the caller's list can be reused or changed without
     * touching the shown rows.
     */
    public void setData(List<TicketItemBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch after the rows already shown and redraws all of them.
     */
    public void addData(List<TicketItemBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tickets_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mData.size() > 0) {
            final TicketItemBean itemBean = mData.get(position);
            // A null entry binds nothing, leaving a recycled row's old texts and click handler as
            // they were.
            if(itemBean != null){
                holder.mTicketId.setText(itemBean.getTicketOrderId());
                holder.mTicketStatus.setText(itemBean.getStatusDes());
                holder.mTicketOrigin.setText(itemBean.getTicketReason());
                holder.mDisposalConcept.setText(itemBean.getMeasure());
                holder.mUpdateTime.setText(itemBean.getUpdateTime());
                holder.mProblemDes.setText(itemBean.getOrderDes());
                // Only the llTicketOrder container takes the tap. It passes the ticket's order id
                // and status, with the list activity as context.
                holder.mLlTicketOder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TicketDetailsActivity.startActivity(mContext, itemBean.getTicketOrderId(), itemBean.getStatus());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // mData is created with the adapter and only cleared or appended to, so it is never null
        // here.
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlTicketOder;
        private TextView mTicketId;
        private TextView mTicketStatus;
        private TextView mTicketOrigin;
        private TextView mDisposalConcept;
        private TextView mUpdateTime;
        private TextView mProblemDes;

        public ViewHolder(View itemView) {

            super(itemView);
            bindView(itemView);
        }

        /**
         * The row's views are looked up once when the holder is created, not on every bind.
         */
        private void bindView(View itemView) {
            mLlTicketOder = itemView.findViewById(R.id.llTicketOrder);
            mTicketId = itemView.findViewById(R.id.ticketId);
            mTicketStatus = itemView.findViewById(R.id.ticketStatus);
            mTicketOrigin = itemView.findViewById(R.id.ticketOrigin);
            mDisposalConcept = itemView.findViewById(R.id.disposalConcept);
            mUpdateTime = itemView.findViewById(R.id.updateTime);
            mProblemDes = itemView.findViewById(R.id.problemDes);
        }
    }

}
