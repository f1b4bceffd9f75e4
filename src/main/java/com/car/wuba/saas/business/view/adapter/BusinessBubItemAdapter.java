/*
 * Shows a fixed two rows of the same visitor sub-item layout, each bound through
 * BusinessSubItemHolder to the whole list set by setData.
 */
package com.car.wuba.saas.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.holder.BusinessSubItemHolder;
import com.car.wuba.saas.business.model.BusinessBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessBubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BusinessBean> bblist = new ArrayList<>();

    private Context mContext;

    public BusinessBubItemAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Copies the given entries into the adapter's own list and redraws; the argument must be
     * non-null, since addAll is called on it directly.
     */
    public void setData(List<BusinessBean> v) {
        bblist.clear();
        bblist.addAll(v);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_car_list_sub_visitor_item_layout, parent, false);
        return new BusinessSubItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusinessSubItemHolder subItemHolder = (BusinessSubItemHolder) holder;
        // Each holder gets the full list rather than the entry at its position, so both rows
        // receive the same data.
        subItemHolder.updateData(bblist);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two and does not follow the size of bblist.
        return 2;
    }


}
