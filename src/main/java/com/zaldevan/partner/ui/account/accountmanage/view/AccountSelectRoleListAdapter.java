/*
 * Shows a fixed role picker with three entries, built once in the constructor from two parallel
 * arrays, with the first entry selected. Each tap reports the tapped bean and position to the
 * listener and then enables only that entry. The whole list is then redrawn so the check mark and
 * the text color move to it. The selection state lives in the SelectRoleBean objects in data, so
 * it survives rebinding and recycling.
 */
package com.zaldevan.partner.ui.account.accountmanage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.SelectRoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择角色列表
 */
public class AccountSelectRoleListAdapter extends RecyclerView.Adapter<AccountSelectRoleListAdapter.ViewHolder> {

    /**
     * roles and rolesMark are read by the same index, so entry i pairs roles[i] with rolesMark[i].
     * rolesMark must be at least as long as roles, or initData throws; extra marks are ignored.
     */
    private String[] roles = {"全部", "评估师", "销售"};
    private String[] rolesMark = {"all", "cpFieldsale", "cpSales"};//定义执行的身份标识
    private List<SelectRoleBean> data = new ArrayList<>();
    private SelectRoleOnClickListener onClickListener;

    public AccountSelectRoleListAdapter() {
        initData();
    }

    public void setOnClickListener(SelectRoleOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Builds one bean per role, enabled only at index 0. This gives the initial state: the first
     * role is marked and the other two are not.
     */
    private void initData() {
        for (int i = 0; i < roles.length; i++) {
            boolean isFirst = false;
            if (i == 0) {
                isFirst = true;
            }
            SelectRoleBean selectRoleBean = new SelectRoleBean(roles[i], isFirst, rolesMark[i]);
            data.add(selectRoleBean);
        }
    }

    /**
     * Keeps exactly one entry enabled. Position 2 disables entries 0 and 1 and enables entry 2,
     * and a position outside the list disables all of them.
     */
    private void updateData(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setEnable(true);
            } else {
                data.get(i).setEnable(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_popup_window, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectRoleBean bean = data.get(position);
        holder.mTvAccountSelectRoleName.setText(bean.getRoleName());
        // Both branches set the text color and the hook visibility, so a recycled row never keeps
        // the previous entry's look.
        if (bean.isEnable()) {
            holder.mTvAccountSelectRoleName.setTextColor(ContextCompat.getColor(holder.mCslRoleSaleContain.getContext(), R.color.account_select_role_item_text_enable_color));
            holder.mImgSelectRoleHook.setVisibility(View.VISIBLE);
        } else {
            holder.mImgSelectRoleHook.setVisibility(View.GONE);
            holder.mTvAccountSelectRoleName.setTextColor(ContextCompat.getColor(holder.mCslRoleSaleContain.getContext(), R.color.account_select_role_item_text_disable_color));
        }
        // The selection moves only when a listener is set. The listener runs before updateData, so
        // it still sees the old enable flags on the beans.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(bean, position);
                    updateData(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data is created in the field initializer and never reassigned, so this always returns
        // the three built entries.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mCslRoleSaleContain;
        TextView mTvAccountSelectRoleName;
        ImageView mImgSelectRoleHook;

        ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mCslRoleSaleContain = view.findViewById(R.id.csl_role_sale_contain);
            mTvAccountSelectRoleName = view.findViewById(R.id.tv_account_select_role_name);
            mImgSelectRoleHook = view.findViewById(R.id.img_select_role_hook);
        }
    }

    public interface SelectRoleOnClickListener {
        void onClick(SelectRoleBean bean, int selectPosition);
    }
}
