/*
 * Shows a short preview of visitor conversations in a RecyclerView: at most two conversation rows
 * followed by a "view all unprocessed" footer row. The constructor trims the list, and
 * getItemViewType marks position limitCount as the footer. onBindViewHolder then fills either a
 * conversation row or the footer. Row taps go to the VisitorClickListener. The footer shows
 * notDealCount and uses the listener from setAllTextOnClickListener, and both footer values are
 * read when the footer is bound.
 */
package com.car.wuba.saas.business.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.imageview.GlideImageView;
import car.wuba.saas.image.transition.CropCircleTransformation;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.wechat.db.VisitorTalk;

import com.bumptech.glide.Glide;
import com.car.wuba.saas.business.R;

import java.util.List;

public class BusinessVisitorAdapter extends RecyclerView.Adapter<BusinessVisitorAdapter.BusinessVisitorHolder> {

    /**
     * When trimmed, this is a subList view backed by the caller's list, not a copy.
     */
    List<VisitorTalk> objList;
    private int limitCount = 2;
    private VisitorClickListener onClickListener;
    private View.OnClickListener clickListener;
    private int notDealCount;

    /**
     * For example, five talks are cut to the first three: positions 0 and 1 become conversation
     * rows and position 2 becomes the footer, so that talk's data is never shown. Two or fewer
     * talks are kept whole and no footer appears. A null list stays null and yields zero items.
     */
    public BusinessVisitorAdapter(List<VisitorTalk> objList) {
        // Keep limitCount items plus one trailing "view all" entry
        if (objList != null && objList.size() > limitCount) {
            this.objList = objList.subList(0, limitCount + 1);
        } else {
            this.objList = objList;
        }
    }

    public void setNotDealCount(int notDealCount) {
        this.notDealCount = notDealCount;
    }

    public void setOnClickListener(VisitorClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setAllTextOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BusinessVisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 uses the conversation row layout and type 1 the footer layout; any other
        // type falls back to the row layout.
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
        if (position == limitCount) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BusinessVisitorHolder holder, final int position) {
        final View view = holder.itemView;
        final VisitorTalk bean = objList.get(position);
        // A null talk at a non-footer position also falls into the footer branch below.
        if (bean != null && getItemViewType(position) == 0) {
            GlideImageView imageView = view.findViewById(R.id.iv_head);
            Glide.with(view.getContext()).load(bean.getCHeader())
                    .placeholder(R.drawable.business_load_default_icon)
                    .error(R.drawable.business_load_default_icon)
                    .transform(new CropCircleTransformation(view.getContext())).into(imageView);
            ((TextView) view.findViewById(R.id.tv_username)).setText(bean.getUserName());
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.formatConversationDate(bean.getTime()));
            String brand = bean.getInfoTitle();
            ((TextView) view.findViewById(R.id.tv_brand)).setText(TextUtils.isEmpty(brand) ? "" : brand);
            // The position and bean are captured at bind time, but onClickListener is read at
            // click time, so a listener set after binding still receives taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(v, bean, position);
                    }
                }
            });
            // The jump icon reports the same callback as the whole row, with the icon as the view
            // argument.
            view.findViewById(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(v, bean, position);
                    }
                }
            });
        } else {
            String allNotDeal = view.getContext().getResources().getString(R.string.business_chakanquanbuweichuli);
            ((TextView)(view.findViewById(R.id.tv_go_to_all_not_deal))).setText(String.format(allNotDeal,String.valueOf(notDealCount)));
            // This attaches whichever listener was set before this bind, so a later
            // setAllTextOnClickListener call does not reach a footer that is already bound.
            view.findViewById(R.id.tv_go_to_all_not_deal).setOnClickListener(clickListener);
        }

    }

    @Override
    public int getItemCount() {

        return objList == null ? 0 : objList.size();
    }


    static class BusinessVisitorHolder extends RecyclerView.ViewHolder {
        public BusinessVisitorHolder(View itemView) {
            super(itemView);
        }
    }

    public interface VisitorClickListener {
        void onItemClick(View view, VisitorTalk bean, int position);
    }

}
