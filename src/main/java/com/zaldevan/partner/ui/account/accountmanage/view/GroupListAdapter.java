/*
 * Lists GroupListBean entries in a RecyclerView, showing contract type, name, phone and city in
 * each row, with a delete label per row. The adapter keeps its own list: setData replaces its
 * contents and addData appends to it, and both redraw every row. A tap on the delete label passes
 * the bean and its position to the registered DelectClickListener.
 */
package com.zaldevan.partner.ui.account.accountmanage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.GroupListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {
    private DelectClickListener listener;

    /**
     * Owned by the adapter, because setData and addData copy elements into it rather than keeping
     * the caller's list.
     */
    private List<GroupListBean> data = new ArrayList<>();

    public void setListener(DelectClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<GroupListBean> groupList) {
        // Clearing first makes setData a replacement, so three rows followed by a list of two
        // leaves two rows.
        data.clear();
        data.addAll(groupList);
        notifyDataSetChanged();
    }

    public void addData(List<GroupListBean> groupList) {
        // Appends after the existing rows, as when loading a further page.
        data.addAll(groupList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_group_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupListBean groupListBean = data.get(position);
        // A null entry still counts as a row, but its views are left unbound.
        if (groupListBean != null) {
            holder.mTvTypeName.setText(groupListBean.getContractTypeName());
            holder.mTvName.setText(groupListBean.getName());
            holder.mTvPhone.setText(groupListBean.getPhone());
            holder.mTvCity.setText(groupListBean.getCity());
            // The bean and position are captured at bind time, so the callback reports the row as
            // it was when last bound.
            holder.mTvDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(groupListBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTypeName;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvCity;
        TextView mTvDelect;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up the five text views once per holder, so binding only has to set text.
         */
        private void initView(View itemView) {
            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTvCity = (TextView) itemView.findViewById(R.id.tv_city);
            mTvDelect = (TextView) itemView.findViewById(R.id.tv_delect);
        }
    }

    public interface DelectClickListener{
        void onClick(GroupListBean bean, int position);
    }

}
