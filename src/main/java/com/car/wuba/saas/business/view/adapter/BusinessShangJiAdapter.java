/*
 * Lists visitor chat leads as a short preview of limitCount entries plus a "see all" row. The
 * constructor keeps at most limitCount + 1 entries, and the entry at index limitCount is drawn as
 * the "see all" text, with the count set through setNotDealCount, rather than as a visitor.
 * Visitor rows load a round avatar with Glide and fill name, time and post title; taps on a row or
 * its jump icon go to the VisitorClickListener, and taps on the "see all" text go to the plain
 * click listener.
 */
package com.car.wuba.saas.business.view.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.imageview.GlideImageView;
import car.wuba.saas.image.transition.CropCircleTransformation;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.wechat.db.VisitorTalk;

import com.bumptech.glide.Glide;
import com.car.wuba.saas.business.R;

import java.util.List;

public class BusinessShangJiAdapter extends RecyclerView.Adapter<BusinessShangJiAdapter.BusinessVisitorHolder> {

    List<VisitorTalk> objList;

    /**
     * subList returns a view backed by the caller's list, not a copy. Example: with five visitors
     * the adapter keeps entries 0 to 2, three rows, and the third slot becomes the "see all" row;
     * with two or fewer all are shown and no such row exists. limitCount is already 2 here, since
     * field initializers run first.
     */
    public BusinessShangJiAdapter(List<VisitorTalk> objList) {

        if (objList != null && objList.size() > limitCount) {
            this.objList = objList.subList(0, limitCount + 1);
        }else {
            this.objList = objList;
        }
    }

    private int limitCount = 2;

    /**
     * Number shown in the "see all" text; it stays 0 until setNotDealCount is called and is read
     * at bind time, so a change made after binding shows only when that row is bound again.
     */
    private int notDealCount;

    public void setNotDealCount(int notDealCount) {
        this.notDealCount = notDealCount;
    }

    private BusinessVisitorAdapter.VisitorClickListener onClickListener;


    public void setOnClickListener(BusinessVisitorAdapter.VisitorClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener clickListener;

    public void setAllTextOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BusinessVisitorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 1 is the "see all" text row; type 0 and any other value use the visitor entry
        // layout.
        switch (viewType) {
            case 0:
                return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_car_list_sub_visitor_item_layout, null));
            case 1:
                return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_text_all, parent, false));
        }
        return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_car_list_sub_visitor_item_layout, null));
    }

    @Override
    public int getItemViewType(int position) {
        return position == limitCount ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessVisitorHolder holder, final int position) {
        View itemView = holder.itemView;
        // The entry at the "see all" position is still fetched but not shown, since the view type
        // sends that row to the text branch; a null entry also ends there.
        final VisitorTalk bean = objList.get(position);
        int itemViewType = getItemViewType(position);
        if (bean == null || itemViewType != 0) {
            Resources resources = itemView.getContext().getResources();
            String deleteCountTextModle = resources.getString(R.string.business_chakanquanbuweichuli);//chakanquanbuweichuli
                        String strokuDealCount = deleteCountTextModle;

            ((TextView) itemView.findViewById(R.id.tv_go_to_all_not_deal)).setText(String.format(strokuDealCount, String.valueOf(notDealCount)));
            itemView.findViewById(R.id.tv_go_to_all_not_deal).setOnClickListener(clickListener);
        }else {
            // The avatar is cropped to a circle, with the default icon shown while loading and on
            // error.
            GlideImageView glideImageView = (GlideImageView) itemView.findViewById(R.id.iv_head);
            Glide.with(itemView.getContext())
                    .load(bean.getCHeader())
                    .placeholder(R.drawable.business_load_default_icon)
                    .error(R.drawable.business_load_default_icon)
                    .transform(new CropCircleTransformation(itemView.getContext()))
                    .into(glideImageView);
            TextView viewById = itemView.findViewById(R.id.tv_username);
            viewById.setText(bean.getCName());
            TextView viewById1 = itemView.findViewById(R.id.tv_time);
            String formatConversationDate = DateUtil.formatConversationDate(bean.getTime());
            viewById1.setText(formatConversationDate);
            TextView brandNameTextView = itemView.findViewById(R.id.tv_brand);
            brandNameTextView.setText(bean.getPostTitle());
            // Row and jump icon report the same bean and position, so the listener can tell them
            // apart only by the view passed in.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onClickListener != null) onClickListener.onItemClick(v, bean, position);
                }
            });
            itemView.findViewById(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) onClickListener.onItemClick(v, bean, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return objList == null ? 0 : objList.size();
    }


    /**
     * Holds no view references; onBindViewHolder looks views up by id on each bind.
     */
    static class BusinessVisitorHolder extends RecyclerView.ViewHolder {

        public BusinessVisitorHolder(View itemView) {
            super(itemView);
        }
    }

    static class HolderBean {
        private String headUrl;
        private String userName;
        private long time;
        private String text;

        public HolderBean() {
        }

        public HolderBean(String headUrl, String userName, long time, String text) {
            this.headUrl = headUrl;
            this.userName = userName;
            this.time = time;
            this.text = text;
        }
    }

}
