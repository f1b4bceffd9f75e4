/*
 * Shows a short preview of chat messages in a RecyclerView: at most two message rows followed by a
 * "view all unprocessed" footer row. The constructor trims the list, and getItemViewType marks
 * position limitCount as the footer. onBindViewHolder then fills a message row or the footer.
 * Tapping a row or its jump icon records two analytics events and hands the bean, serialized to
 * JSON, to RouterJumpHelper. The footer shows notDealCount and uses the listener given to
 * setAllTextOnClickListener, and both are read when the footer is bound.
 */
package com.car.wuba.saas.business.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.image.imageview.GlideImageView;
import car.wuba.saas.image.transition.CropCircleTransformation;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.InfoWeiLiaoBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;

import java.util.List;

public class BusinessWeiLiaoAdapter extends RecyclerView.Adapter<BusinessWeiLiaoAdapter.BusinessVisitorHolder> {
    List<InfoWeiLiaoBean> objList;
    private int limitCount = 2;
    private int notDealCount;
    private View.OnClickListener onClickListener;


    /**
     * For example, six beans are cut to the first three: positions 0 and 1 become rows and
     * position 2 becomes the footer. Two or fewer beans are kept whole and no footer appears. A
     * trimmed list is a subList view of the caller's list.
     */
    public BusinessWeiLiaoAdapter(List<InfoWeiLiaoBean> objList) {
        // Keep limitCount items plus one trailing "view all" entry
        if (objList != null && objList.size() > limitCount) {
            this.objList = objList.subList(0, limitCount + 1);
        } else {
            this.objList = objList;
        }
    }
    /**
     * This is read only when the footer binds, so call it before the footer is laid out, or rebind
     * afterwards.
     */
    public void setNotDealCount(int notDealCount) {
        this.notDealCount = notDealCount;
    }
    /**
     * This is stored and attached to the footer's text view at bind time, so setting it later does
     * not reach a footer that is already bound.
     */
    public void setAllTextOnClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public BusinessVisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.business_car_list_sub_weiliao_item_layout, null));
            case 1:
                return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_text_all, parent, false));
        }
        return new BusinessVisitorHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.business_car_list_sub_weiliao_item_layout, null));

    }


    @Override
    public void onBindViewHolder(BusinessVisitorHolder holder, int position) {
        View view = holder.itemView;
        // A null bean at a position other than limitCount also takes the footer branch.
        InfoWeiLiaoBean bean = objList.get(position);
        if (bean != null && getItemViewType(position) == 0) {
            GlideImageView imageView = view.findViewById(R.id.iv_head);
            Glide.with(view.getContext()).load(bean.getHeadImgUrl())
                    .placeholder(R.drawable.business_load_default_icon)
                    .error(R.drawable.business_load_default_icon)
                    .transform(new CropCircleTransformation(view.getContext()))
                    .into(imageView);
            ((TextView) view.findViewById(R.id.tv_new_msg)).setText(bean.getMsgContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getMsgTime());
            // One listener instance holds this bind's bean and serves both the row and the jump
            // icon, so both taps behave the same.
            GoToNormalWchatActivityListener goToNormalWchatActivityListener = new GoToNormalWchatActivityListener(bean);
            view.setOnClickListener(goToNormalWchatActivityListener);
            view.findViewById(R.id.iv_jump).setOnClickListener(goToNormalWchatActivityListener);

        } else {
            // The footer string resource is formatted with notDealCount as its single argument.
            String allNotDeal = view.getContext().getResources().getString(R.string.business_chakanquanbuweichuli);
            ((TextView)(view.findViewById(R.id.tv_go_to_all_not_deal))).setText(String.format(allNotDeal,String.valueOf(notDealCount)));
            view.findViewById(R.id.tv_go_to_all_not_deal).setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 2 is the footer; with fewer than three items this never matches.
        if (position == limitCount) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return objList == null ? 0 : objList.size();
    }

    /**
     * It is static, so it keeps no reference to the adapter; the bean it carries is what gets
     * passed on.
     */
    private static class GoToNormalWchatActivityListener implements View.OnClickListener {
        InfoWeiLiaoBean bean;

        public InfoWeiLiaoBean getBean() {
            return bean;
        }

        public void setBean(InfoWeiLiaoBean bean) {
            this.bean = bean;
        }

        public GoToNormalWchatActivityListener(InfoWeiLiaoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Each tap records two separate analytics events, both with the tapped view's context.
            AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_XIAOXI_EVENT.toHashMap());
            AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_XIAOXI_EVENT.toHashMap());
            // fastjson turns the whole bean into a string before it goes to the router.
            RouterJumpHelper.goToNormalWchatActivityForResult(JSON.toJSONString(bean));
        }
    }

    static class BusinessVisitorHolder extends RecyclerView.ViewHolder {
        public BusinessVisitorHolder(View itemView) {
            super(itemView);
        }
    }

}
