/*
 * Binds one card row of a business list that has two radio tabs: a bar chart of statistics (tab 0)
 * and a list of unhandled visitor conversations (tab 1). updateData reads the row's
 * BusinessCardNewBean. Then updateTopContentStatus decides what the header shows, and
 * updateVisitorView fills in the content of the selected tab. A tab click writes the chosen index
 * back into the bean and asks the outer adapter to rebind this position, so the selection lives in
 * the bean rather than in the holder. The chart view is inflated lazily and kept for the holder's
 * lifetime, while the conversation list gets a new adapter on every bind.
 */
package com.car.wuba.saas.business.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.charting.charts.BarChart;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.utils.MessageConfigUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;
import com.car.wuba.saas.business.view.adapter.BusinessShangJiAdapter;
import com.car.wuba.saas.business.view.adapter.BusinessVisitorAdapter;
import com.car.wuba.saas.business.view.adapter.ChartManager;

import java.util.ArrayList;
import java.util.List;

public class BusinessShangJiHolder extends BusinessBaseHolder {
    /**
     * Both values are replaced on each bind and read later by the click listeners, so a click
     * always acts on the card and position last bound to this holder.
     */
    BusinessCardNewBean businessCardBean;
    int mPosition;
    private TextView tv_title;
    private TextView tv_success_rate;
    private RadioGroup business_rg;
    private RadioButton business_tab_rb_statistics, business_tab_rb_not_reply;
    private View view_divide;
    TextView tv_rigtht_title;
    RecyclerView recyclerView;
    private LinearLayout ll_item;
    RelativeLayout rl_item_top_bar;
    /**
     * The outer list's adapter; tab clicks call notifyItemChanged on it so that updateData runs
     * again with the new tab.
     */
    RecyclerView.Adapter mAdapter;

    public BusinessShangJiHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.mAdapter = adapter;
        initView(itemView);
    }

    private void initView(View itemView) {

        ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        rl_item_top_bar = (RelativeLayout) itemView.findViewById(R.id.rl_item_top_content);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_success_rate = (TextView) itemView.findViewById(R.id.tv_success_rate);
        business_rg = (RadioGroup) itemView.findViewById(R.id.business_rg);
        business_tab_rb_statistics = (RadioButton) itemView.findViewById(R.id.business_tab_rb_statistics);
        business_tab_rb_not_reply = (RadioButton) itemView.findViewById(R.id.business_tab_rb_not_reply);
        view_divide = itemView.findViewById(R.id.view_divide);

        tv_rigtht_title = (TextView) itemView.findViewById(R.id.tv_rigtht_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off nested scrolling lets the outer list handle scroll gestures instead of this
        // inner list.
        recyclerView.setNestedScrollingEnabled(false);
        // Every child of the radio group shares one listener type, which tells the tabs apart by
        // view id; a child with any other id gets a listener that does nothing.
        for (int i = 0; i < business_rg.getChildCount(); i++) {
            View view = business_rg.getChildAt(i);
            view.setOnClickListener(new MyOnClickListener());
        }

    }

    @Override
    public void updateData(BusinessAdapterItemBean item, int position) {
        // Any failure while binding, such as a data object that is not a BusinessCardNewBean, is
        // printed, and the list and statistics views are hidden so no content from an earlier card
        // stays on this row.
        try {

            businessCardBean = (BusinessCardNewBean) item.getData();
            mPosition = position;
            tv_title.setText(businessCardBean.getTitle());
            tv_success_rate.setText("回复率" + businessCardBean.getSuccessRate());
            // The reply-rate text is filled in but hidden on every bind.
            tv_success_rate.setVisibility(View.GONE);
            // The tabs are shown first; updateTopContentStatus may hide them again, so these two
            // steps must stay in this order.
            business_rg.setVisibility(View.VISIBLE);
            business_tab_rb_statistics.setText("统计图");
            business_tab_rb_not_reply.setText("未处理");
            updateTopContentStatus(businessCardBean, position);
            updateVisitorView(businessCardBean, position);
        } catch (Exception e) {
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            if (tab0 != null) {
                tab0.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The header takes one of three states. If the connection status text is non-empty, the tabs
     * are hidden and that text is shown; a click on it or on the top bar only checks for an IM
     * kick-off. If the subscription status is 1, the tabs are shown. Otherwise, a link to the
     * subscription detail replaces the tabs.
     */
    public void updateTopContentStatus(BusinessCardNewBean businessCardBean, int position) {
        // The text is cleared before the branch so that a recycled row cannot keep the previous
        // card's label.
        tv_rigtht_title.setText("");
        if (!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())) {
            business_rg.setVisibility(View.GONE);
            view_divide.setVisibility(View.INVISIBLE);
            tv_rigtht_title.setVisibility(View.VISIBLE);
            tv_rigtht_title.setText(businessCardBean.getConnnectStatusDesc());
            // A single listener instance serves both the status text and the top bar.
            TextOnClickListener listener = new TextOnClickListener();
            tv_rigtht_title.setOnClickListener(listener);
            rl_item_top_bar.setOnClickListener(listener);
        } else {
            tv_rigtht_title.setText("");
            tv_rigtht_title.setVisibility(View.GONE);
            // A null subscription info falls into the same branch as any status other than 1.
            if (businessCardBean.getSubscriptionInfo() != null &&
                    businessCardBean.getSubscriptionInfo().getStatus() == 1) {
                business_rg.setVisibility(View.VISIBLE);
                view_divide.setVisibility(View.VISIBLE);
                tv_rigtht_title.setVisibility(View.GONE);
            } else {
                view_divide.setVisibility(View.INVISIBLE);
                business_rg.setVisibility(View.GONE);
                tv_rigtht_title.setVisibility(View.VISIBLE);
                tv_rigtht_title.setText(itemView.getContext().getString(R.string.business_chakan_dingyue_detail));
                tv_rigtht_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 埋点
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_BIAOTI_EVENT.toHashMap());
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_BIAOTI_EVENT.toHashMap());

                        RouterJumpHelper.goToShangjiPage();
                    }
                });
            }
            // Both non-status branches make the top bar open the business page, replacing any
            // kick-off listener left by an earlier bind of this holder.
            rl_item_top_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_BIAOTI_EVENT.toHashMap());
                    AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_BIAOTI_EVENT.toHashMap());

                    RouterJumpHelper.goToShangjiPage();
                }
            });
        }
    }

    /**
     * The list is visible only when currentTab is 1 and the chart only when it is 0. The else
     * branch below is the one that builds the chart.
     */
    public void updateVisitorView(final BusinessCardNewBean businessCardBean, final int position) {
        recyclerView.setVisibility(businessCardBean.getCurrentTab() == 1 ? View.VISIBLE : View.GONE);
        if (tab0 != null) {
            tab0.setVisibility(businessCardBean.getCurrentTab() == 0 ? View.VISIBLE : View.GONE);
        }

        if (businessCardBean.getCurrentTab() == 1) {
            business_tab_rb_not_reply.setChecked(true);
            // Fake bold marks the selected tab, because checking the radio button alone does not
            // change the text weight.
            business_tab_rb_statistics.getPaint().setFakeBoldText(false);
            business_tab_rb_not_reply.getPaint().setFakeBoldText(true);

            updateShangJiItemUI(businessCardBean);

        } else {
            // The height is reset to wrap content because the list tab may have fixed ll_item at
            // 120dp for an empty list.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ll_item.setLayoutParams(layoutParams);
            business_tab_rb_statistics.setChecked(true);

            business_tab_rb_statistics.getPaint().setFakeBoldText(true);
            business_tab_rb_not_reply.getPaint().setFakeBoldText(false);
            // Any view held in tab1 is detached from ll_item before the chart view is attached.
            if (tab1 != null) {
                ll_item.removeView(tab1);
                tab1 = null;
            }
            // The chart layout is inflated at most once per holder and appended to ll_item. Later
            // binds reuse it and only refresh its data.
            if (tab0 == null) {
                tab0 = (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.business_viewpager_statistics_item, null);
                ll_item.addView(tab0);
            }


            // Inflating with a null parent leaves the view without usable layout params, so a
            // full-width, 189.5dp-high size is set here in pixels.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getContext(), 189.5f));
            tab0.setLayoutParams(linearParams);
            BarChart mChart = (BarChart) tab0.findViewById(R.id.barChart);
            TextView tv_time_range = (TextView) tab0.findViewById(R.id.tv_time_range);
            // A null statistics info throws here; updateData catches the exception and hides both
            // the list and the chart.
            tv_time_range.setText(businessCardBean.getStatisticsInfo().getDateRange());
            TextView tv_phone_sum = (TextView) tab0.findViewById(R.id.tv_phone_sum);
            tv_phone_sum.setText(itemView.getContext().getResources().getString(R.string.business_tv_shangji_statistics_title));
            // The shared ChartManager is loaded with this card's data, and that data is then drawn
            // onto this holder's chart.
            ChartManager.getInstance().setDatas(businessCardBean.getStatisticsInfo().getDatas()).showChart(mChart);

        }

    }

    /**
     * Each holder keeps its own views; tab0 stays null until the chart tab is first shown.
     */
    View tab1 = null;
    RelativeLayout tab0 = null;


    /**
     * With no entries, ll_item is fixed at 120dp and the divider is hidden. Otherwise the height
     * goes back to wrap content only if it is exactly 120dp. When notDealCount is above 2, an
     * extra VisitorTalk is appended; for example, 2 entries with a count of 5 give a list of 3.
     */
    private void updateShangJiItemUI(BusinessCardNewBean businessCardBean) {
        List<Object> data = new ArrayList<>();
        // A null list makes addAll throw, and updateData then hides the list and chart.
        data.addAll(businessCardBean.getNotDealInfo());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
        if (data.size() == 0) {
            layoutParams.height = DensityUtil.dip2px(itemView.getContext(), 120f);
            ll_item.setLayoutParams(layoutParams);
            view_divide.setVisibility(View.INVISIBLE);
        } else {
            if (layoutParams.height != LinearLayout.LayoutParams.WRAP_CONTENT) {
                if (layoutParams.height == DensityUtil.dip2px(itemView.getContext(), 120f)) {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ll_item.setLayoutParams(layoutParams);
                }
            }
            view_divide.setVisibility(View.VISIBLE);
            if (businessCardBean.getNotDealCount() > 2) {
                // placeholder entry for the "view all" row
                VisitorTalk id = new VisitorTalk();
                data.add(id);
            }
        }
        updateItemUI(data);
    }

    /**
     * VisitorTalk entries are kept as they are, and any other entry is cast to a fastjson
     * JSONObject and mapped to VisitorTalk. An entry of another type throws ClassCastException,
     * which updateData catches.
     */
    private void updateItemUI(List<Object> valueAddedModules) {
        List<VisitorTalk> data = new ArrayList<>(valueAddedModules.size());
        for (int i = 0; i < valueAddedModules.size(); i++) {
            if (valueAddedModules.get(i) instanceof VisitorTalk) {
                data.add((VisitorTalk) valueAddedModules.get(i));
            } else {
                data.add(JSON.toJavaObject((JSONObject) valueAddedModules.get(i), VisitorTalk.class));
            }
        }
        // A new adapter is created on every bind and replaces the old one. It also receives the
        // unhandled count, which can differ from the number of entries.
        final BusinessShangJiAdapter adapter = new BusinessShangJiAdapter(data);
        adapter.setNotDealCount(businessCardBean.getNotDealCount());
        adapter.setOnClickListener(new BusinessVisitorAdapter.VisitorClickListener() {
            @Override
            public void onItemClick(View view, VisitorTalk bean, int position) {
                // While a connection status text is shown, tapping a conversation never opens the
                // chat; it only offers a new login when IM reports a kick-off.
                if (!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())) {
                    if (MessageConfigUtils.newInstance().isIMKickOff(view.getContext())) {
                        //IM出现被踢异常
                        MessageConfigUtils.newInstance().showLoginDialog(view.getContext());

                    }
                    return;
                }
                // 埋点
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_XIAOXI_EVENT.toHashMap());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_XIAOXI_EVENT.toHashMap());
                // The chat screen reads the title and id from the serialized JSON's infoTitle and
                // cuid, which VisitorTalk gives from postTitle and cId.
                RouterJumpHelper.goToShangjiWChatActivityForResult(JSON.toJSONString(bean));

            }
        });

        // The "view all" action logs two events and opens the same business page as the header.
        adapter.setAllTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_CHAKAN_QUANBU_EVENT.toHashMap());
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_CHAKAN_QUANBU_EVENT.toHashMap());
                RouterJumpHelper.goToShangjiPage();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Switches tabs by storing 0 or 1 in the bound bean and rebinding mPosition, so the choice
     * survives recycling. Clicking the tab that is already selected still triggers a rebind.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.business_tab_rb_statistics) {//统计图
                // 埋点
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_TONGJITU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_TONGJITU_EVENT.toHashMap());

                businessCardBean.setCurrentTab(0);
                mAdapter.notifyItemChanged(mPosition);
            } else if (id == R.id.business_tab_rb_not_reply) {//未处理
                // 埋点
                AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_WEICHULI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_WEICHULI_EVENT.toHashMap());

                businessCardBean.setCurrentTab(1);
                mAdapter.notifyItemChanged(mPosition);
            }
        }
    }

    /**
     * Uses the same gate as the list's item click: while a connection status is shown it only
     * checks for an IM kick-off; otherwise it logs two events and opens the chat with the bean
     * serialized as JSON.
     */
    private class JumpListener implements View.OnClickListener {
        private VisitorTalk bean;

        public JumpListener(VisitorTalk bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(businessCardBean.getConnnectStatusDesc())) {
                if (MessageConfigUtils.newInstance().isIMKickOff(v.getContext())) {
                    //IM出现被踢异常
                    MessageConfigUtils.newInstance().showLoginDialog(v.getContext());

                }
                return;
            }
            // 埋点
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_YXSJ_XIAOXI_EVENT.toHashMap());
            AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_XIAOXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_YXSJ_XIAOXI_EVENT.toHashMap());
            RouterJumpHelper.goToShangjiWChatActivityForResult(JSON.toJSONString(bean));
        }
    }

    /**
     * Reacts only when IM reports a kick-off, by showing the login dialog; any other click does
     * nothing.
     */
    private class TextOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (MessageConfigUtils.newInstance().isIMKickOff(v.getContext())) {
                // IM, 出现被顶异常
                MessageConfigUtils.newInstance().showLoginDialog(v.getContext());
            }
        }
    }


}
