/*
 * Lists title and content rows of a comparison card's base info in a RecyclerView. Each row's
 * content text is coloured per item, and a warning icon appears when the item carries a hint with
 * a non-empty title. Tapping the icon hands the row title and hint to the registered
 * IconClickListener. Items are laid out in runs of three, where only the first of each run has no
 * left padding.
 */
package com.solrino.buyerphone.carpack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.carpack.bean.PKDetailBean;
import com.solrino.buyerphone.carpack.bean.PKSingleCarBean;
import com.solrino.buyerphone.util.DisplayUtil;
import com.solrino.buyerphone.widget.dialog.BasicInfoDialog;
import com.solrino.buyerphone.widget.dialog.BasicInfoDoubleDialog;

import java.util.List;

public class PKCardDetailBaseInfoAdapter extends RecyclerView.Adapter<PKCardDetailBaseInfoAdapter.ViewHolder> {

    private List<PKDetailBean.PKCardDetailBaseInfoBean> mItems;

    private Context mContext;

    private BasicInfoDialog dialog;
    private BasicInfoDoubleDialog dialogDoubleBtn;

    private IconClickListener mIconClickListener;

    public PKCardDetailBaseInfoAdapter(List<PKDetailBean.PKCardDetailBaseInfoBean> items, Context context) {
        mItems = items;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ui_item_pkcar_detail_base_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PKDetailBean.PKCardDetailBaseInfoBean pkCardDetailBaseInfoBean = mItems.get(position);
        // A null entry returns early, so none of the holder's views are reset for it.
        if(pkCardDetailBaseInfoBean == null) return;

        holder.tv_info_content.setText(pkCardDetailBaseInfoBean.getContent());
        // setTextColor takes a resolved ARGB colour value, not a colour resource id.
        holder.tv_info_content.setTextColor(pkCardDetailBaseInfoBean.getContentColor());
        holder.tv_info_title.setText(pkCardDetailBaseInfoBean.getTitle());

        PKSingleCarBean.HintsBean hintsBean = pkCardDetailBaseInfoBean.getHintsBean();

        // The icon is hidden either when there is no hint or when the hint title is empty; GONE
        // also removes its space.
        if(hintsBean == null || TextUtils.isEmpty(hintsBean.getHintTitle())){
            holder.iv_icon.setVisibility(View.GONE);
        } else {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setBackgroundResource(R.drawable.icon_warn);
        }

        // e.g. positions 0, 3 and 6 get no left padding, while 1, 2, 4 and 5 get 13dp.
        if(position % 3 != 0){
            holder.cl_remark.setPadding(DisplayUtil.dip2px(mContext, 13), 0, 0, 0);
        } else {
            holder.cl_remark.setPadding(0, 0, 0, 0);
        }

        // The click handler is set again on every bind, so a recycled holder always reports the
        // row it currently shows. The listener is read at click time.
        holder.iv_icon.setOnClickListener(view -> {
            if(mIconClickListener != null){
                mIconClickListener.onClick(pkCardDetailBaseInfoBean.getTitle(), hintsBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_info_title;
        public TextView tv_info_content;
        public ImageView iv_icon;

        public LinearLayout cl_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_info_title =  itemView.findViewById(R.id.tv_info_title);
            tv_info_content =  itemView.findViewById(R.id.tv_info_content);
            iv_icon =  itemView.findViewById(R.id.iv_icon);
            cl_remark =  itemView.findViewById(R.id.cl_remark);
        }
    }

    /**
     * The list object given to the constructor is cleared and refilled in place, so it must be
     * mutable, and whoever passed it in sees the change.
     */
    public void setData(List<PKDetailBean.PKCardDetailBaseInfoBean> datas) {
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    public void setmIconClickListener(IconClickListener iconClickListener){
        this.mIconClickListener = iconClickListener;
    }

    public interface IconClickListener{
        void onClick(String title, PKSingleCarBean.HintsBean hintsBean);
    }
}
