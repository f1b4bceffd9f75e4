/*
 * Shows the title and content pairs of a comparison detail as two-column text rows in a
 * RecyclerView. setData swaps in the new list reference rather than copying it.
 */
package com.solrino.buyerphone.carpack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.carpack.bean.PKDetailBean;

import java.util.List;

public class PKDetailItemAdapter extends RecyclerView.Adapter<PKDetailItemAdapter.VH> {
    private List<PKDetailBean.PKCardDetailBaseInfoBean> mList;
    private Context context;

    public PKDetailItemAdapter(List<PKDetailBean.PKCardDetailBaseInfoBean> list, Context context){
        this.mList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_pk_adatper_detail_item,
                viewGroup,false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int i) {
        PKDetailBean.PKCardDetailBaseInfoBean bean = mList.get(i);
        // A null entry returns early and leaves the recycled row's text unchanged.
        if(bean == null) return;

        holder.left.setText(bean.getTitle());
        holder.right.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the reference, so the caller's list is now shared with the adapter. A null list
     * shows zero rows through getItemCount.
     */
    public void setData(List<PKDetailBean.PKCardDetailBaseInfoBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * left shows the item title and right shows its content.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public TextView left;
        public TextView right;
        public VH(@NonNull View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.tv_title_left);
            right = itemView.findViewById(R.id.tv_content_right);

        }
    }
}
