/*
 * Binds one card in a business list: it shows the card's title and reply rate, sets up header
 * click handling, and fills a nested vertical list with unhandled chat entries. updateData casts
 * the item's data to BusinessCardNewBean and stores it. It then calls updateTopBarStatus for the
 * header and updateWeiliaoView, which sizes the card and hands the entries to updateItemUI.
 * updateItemUI reads the stored businessCardBean for the unhandled count, so updateData must set
 * that field before anything else runs. Any exception during binding is printed and swallowed, so
 * the views can be left partly updated.
 */
package com.car.wuba.saas.business.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.wechat.utils.MessageConfigUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.model.InfoWeiLiaoBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;
import com.car.wuba.saas.business.view.adapter.BusinessWeiLiaoAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessWeiLiaoHolder extends BusinessBaseHolder {
    private LinearLayout ll_item;
    RelativeLayout rl_item_top_content;
    TextView tv_rigtht_title;
    private TextView tv_title;
    private TextView tv_success_rate;
    RecyclerView.Adapter mAdapter;
    View tab = null;
    /**
     * Set on each bind by updateData and read later by updateItemUI, so it always reflects the
     * most recent bind of this holder.
     */
    BusinessCardNewBean businessCardBean;
    int mPosition;
    RecyclerView recyclerView;
    private View view_divide;
    private RadioGroup business_rg;

    public BusinessWeiLiaoHolder(View itemView, RecyclerView.Adapter mAdapter) {
        super(itemView);
        this.mAdapter = mAdapter;
        initView(itemView);
    }

    /**
     * Looks up child views once per holder. The inner list gets a vertical LinearLayoutManager and
     * has nested scrolling turned off, so it does not take part in nested scroll handling with the
     * outer list.
     */
    private void initView(View view) {
        ll_item = view.findViewById(R.id.ll_item);
        rl_item_top_content = view.findViewById(R.id.rl_item_top_content);
        tv_rigtht_title = view.findViewById(R.id.tv_rigtht_title);
        tv_title = view.findViewById(R.id.tv_title);
        tv_success_rate = view.findViewById(R.id.tv_success_rate);
        business_rg = view.findViewById(R.id.business_rg);
        view_divide = view.findViewById(R.id.view_divide);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateData(BusinessAdapterItemBean baseBean, int position) {

        try {
            // Throws ClassCastException if the item's data is not a BusinessCardNewBean; the catch
            // below absorbs it and nothing further is bound.
            this.businessCardBean = (BusinessCardNewBean) baseBean.getData();
            this.mPosition = position;
            tv_title.setText(businessCardBean.getTitle());
            tv_success_rate.setText("回复率" + businessCardBean.getSuccessRate());
            // The radio group is hidden on every bind of this card type.
            business_rg.setVisibility(View.GONE);
            updateTopBarStatus(businessCardBean, position);

            updateWeiliaoView(businessCardBean, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty status description is shown on the right, and both it and the header use
     * TextOnClickListener. In that case a header tap never navigates; it can only show the login
     * dialog. With no description, the text is hidden and a header tap logs two analytics events
     * and opens the conversation list.
     */
    public void updateTopBarStatus(BusinessCardNewBean businessCardBean, final int position) {


        if (!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())) {
            tv_rigtht_title.setVisibility(View.VISIBLE);
            tv_rigtht_title.setText(businessCardBean.getConnnectStatusDesc());
            // One stateless listener instance is shared by the text and the header area.
            TextOnClickListener textOnClickListener = new TextOnClickListener();
            tv_rigtht_title.setOnClickListener(textOnClickListener);
            rl_item_top_content.setOnClickListener(textOnClickListener);
        } else {
            tv_rigtht_title.setVisibility(View.GONE);
            rl_item_top_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_BIAOTI_EVENT.toHashMap());
                    AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_BIAOTI_EVENT.toHashMap());
                    RouterJumpHelper.goToWeiLiaoConversationListPage();
                }
            });
        }
    }

    /**
     * With at least one entry, the divider shows and the card wraps its content. With a null or
     * empty list, the divider becomes INVISIBLE, so it still takes up space, and the card is
     * pinned to 120dp.
     */
    public void updateWeiliaoView(BusinessCardNewBean businessCard, final int position) {
        List<Object> notDealInfo = businessCard.getNotDealInfo();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
        if (notDealInfo != null && notDealInfo.size() != 0) {
            view_divide.setVisibility(View.VISIBLE);
            // A recycled holder may still carry the fixed 120dp height from an earlier empty bind,
            // so wrap_content has to be restored. Layout params are only reassigned when the
            // height actually differs.
            if (layoutParams.height != LinearLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ll_item.setLayoutParams(layoutParams);
            }
            // more than two unhandled chats: append an empty placeholder entry
            if (businessCard.getNotDealCount() > 2) {
                InfoWeiLiaoBean infoWeiLiaoBean = new InfoWeiLiaoBean();
                // Copying leaves the bean's own list untouched; appending to it directly would add
                // another placeholder every time the same bean is rebound. For example, a count of
                // 5 with two entries yields three entries, with the empty bean last.
                notDealInfo = new ArrayList<>(notDealInfo);
                notDealInfo.add(infoWeiLiaoBean);
            }
        } else {
            view_divide.setVisibility(View.INVISIBLE);
            // dip2px turns 120dp into pixels for the current screen density.
            layoutParams.height = DensityUtil.dip2px(itemView.getContext(), 120);
            ll_item.setLayoutParams(layoutParams);
        }
        updateItemUI(notDealInfo);
    }

    /**
     * Each entry is either already an InfoWeiLiaoBean, such as the appended placeholder, or is
     * assumed to be a fastjson JSONObject and converted. Any other type throws ClassCastException,
     * which is caught in updateData. A null list produces an adapter with no items.
     */
    private void updateItemUI(List<Object> notDealInfo) {
        List<InfoWeiLiaoBean> infoWeiLiaoBeans = new ArrayList<>();
        if (notDealInfo != null) {
            for (int i = 0; i < notDealInfo.size(); i++) {
                Object o = notDealInfo.get(i);
                if (o instanceof InfoWeiLiaoBean) {
                    InfoWeiLiaoBean infoWeiLiaoBean = (InfoWeiLiaoBean) o;
                    infoWeiLiaoBeans.add(infoWeiLiaoBean);
                } else {
                    InfoWeiLiaoBean infoWeiLiaoBean = JSON.toJavaObject((JSONObject) notDealInfo.get(i), InfoWeiLiaoBean.class);
                    infoWeiLiaoBeans.add(infoWeiLiaoBean);
                }

            }
        }
        // A new adapter is built on every bind rather than updating an existing one. The full
        // unhandled count is passed in separately because the list may hold fewer entries than the
        // count.
        BusinessWeiLiaoAdapter businessWeiLiaoAdapter = new BusinessWeiLiaoAdapter(infoWeiLiaoBeans);
        businessWeiLiaoAdapter.setNotDealCount(businessCardBean.getNotDealCount());
        // The adapter's "view all" tap logs two analytics events and opens the same conversation
        // list as the header.
        businessWeiLiaoAdapter.setAllTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_CHAKAN_QUANBU_EVENT.toHashMap());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_CHAKAN_QUANBU_EVENT.toHashMap());
                RouterJumpHelper.goToWeiLiaoConversationListPage();
            }
        });
        recyclerView.setAdapter(businessWeiLiaoAdapter);
    }

    /**
     * On click, logs two analytics events and opens the chat page, passing the held bean
     * serialized to a JSON string by fastjson.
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
        public void onClick(View v) {
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_WEILIAO_XIAOXI_EVENT.toHashMap());
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_WEILIAO_XIAOXI_EVENT.toHashMap());
            RouterJumpHelper.goToNormalWchatActivityForResult(JSON.toJSONString(bean));
        }
    }

    private class TextOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Acts only when the IM session has been kicked off, in which case it shows the login
            // dialog; otherwise the tap has no effect.
            if (MessageConfigUtils.newInstance().isIMKickOff(view.getContext())) {
                MessageConfigUtils.newInstance().showLoginDialog(view.getContext());
            }
        }
    }
}
