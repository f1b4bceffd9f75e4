/*
 * Binds a phone-call card row with two tabs: a bar chart of call statistics and a list of calls
 * not yet returned. updateData reads the card bean, shows the tab the bean marks as current, and
 * sizes the container to match. The tab listener writes the chosen tab back onto that same bean
 * and asks the adapter to rebind this position, which runs updateData again with the new tab. The
 * statistics view is inflated at most once per holder and after that is only shown or hidden,
 * while the call list gets a new adapter on each bind.
 */
package com.car.wuba.saas.business.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.charting.charts.BarChart;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;
import com.car.wuba.saas.business.view.adapter.BusinessAdapter;
import com.car.wuba.saas.business.view.adapter.BusinessCallAdapter;
import com.car.wuba.saas.business.view.adapter.ChartManager;

import java.util.List;

public class BusinessCallHolder extends BusinessBaseHolder{
    private LinearLayout ll_item;
    private View business_view_offset,view_divide;
    /**
     * tab0 stays null until the statistics tab is first shown on this holder; after that it holds
     * that inflated view so later binds reuse it instead of adding another child to ll_item.
     */
    RelativeLayout tab0=null,rl_item_top_content;
    private RadioGroup business_rg;
    private RadioButton business_tab_rb_statistics,business_tab_rb_not_reply;
    private TextView tv_title,tv_call_rate;
    RecyclerView recyclerView;
    RecyclerView.Adapter mAdapter;
    /**
     * The bean and position from the most recent bind; the tab listener writes the chosen tab into
     * this bean and rebinds at this position.
     */
    BusinessCardNewBean businessCardBean;
    int mPosition;

    public BusinessCallHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        // The adapter has to be stored before initView runs, because initView checks its type and
        // flag.
        mAdapter=adapter;
        initView(itemView);
    }

    private void initView(View itemView){
        ll_item=itemView.findViewById(R.id.ll_item);
        business_view_offset=itemView.findViewById(R.id.business_view_offset);
        rl_item_top_content=itemView.findViewById(R.id.rl_item_top_content);
        business_rg=itemView.findViewById(R.id.business_rg);
        business_tab_rb_statistics=itemView.findViewById(R.id.business_tab_rb_statistics);
        business_tab_rb_not_reply=itemView.findViewById(R.id.business_tab_rb_not_reply);
        if(mAdapter instanceof BusinessAdapter){
            if("1".equals(((BusinessAdapter)mAdapter).showSysNavAndHideTH)){
                business_view_offset.setVisibility(View.GONE);//系统导航栏时底下留白
            }
        }
        // Every child of the radio group gets the same listener; clicks on a child whose id is
        // neither tab id do nothing.
        for (int i = 0; i < business_rg.getChildCount(); i++) {
            business_rg.getChildAt(i).setOnClickListener(new BusinessCallHolder.MyOnClickListener());
        }
        tv_title=itemView.findViewById(R.id.tv_title);
        tv_call_rate=itemView.findViewById(R.id.tv_call_rate);
        view_divide=itemView.findViewById(R.id.view_divide);
        // The header opens the same page as the list's "see all" action, logging one app event and
        // one statistics event first.
        rl_item_top_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterJumpHelper.goToCRMWeiBoLinkPage();
                //app打点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_BIAOTI_EVENT.toHashMap());
                //算家打点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_BIAOTI_EVENT.toHashMap());
            }
        });
        recyclerView=itemView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the inner call list does not take part in the outer
        // list's nested scrolling.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }
    @Override
    public void updateData(BusinessAdapterItemBean info, int position) {
        // Any failure, such as data that is not a BusinessCardNewBean or a null statistics block,
        // is printed, and the list and statistics views are hidden so no content from an earlier
        // card stays on this row.
        try {
            businessCardBean= (BusinessCardNewBean) info.getData();
            // Kept so the tab listener can notify the adapter for exactly this row.
            mPosition=position;
            tv_title.setText(businessCardBean.getTitle());
            // The rate is appended exactly as the bean returns it, with no formatting.
            tv_call_rate.setText("接通率"+businessCardBean.getSuccessRate());
            //从新拿到的数据把被点击的哪个选项加粗
            if (businessCardBean.getCurrentTab() == 1) {//1 是未回拨选项
                recyclerView.setVisibility(View.VISIBLE);
                if(tab0!=null){
                    tab0.setVisibility(View.GONE);
                }
                // Checking the button does not change its font weight, so each branch sets bold on
                // the chosen tab and clears it on the other.
                business_tab_rb_not_reply.setChecked(true);
                business_tab_rb_statistics.getPaint().setFakeBoldText(false);
                business_tab_rb_not_reply.getPaint().setFakeBoldText(true);
                List<Object> subDataBeans=businessCardBean.getNotDealInfo();
                ViewGroup.LayoutParams layoutParams=ll_item.getLayoutParams();
                // A null list counts as empty: it takes the fixed-height branch and is still
                // passed to updateSubItemUI.
                if(subDataBeans!=null&&subDataBeans.size()>0){
                    view_divide.setVisibility(View.VISIBLE);
                    // The height is reset to wrap_content only when it differs, because an earlier
                    // empty bind may have left the fixed height.
                    if(layoutParams.height!=ViewGroup.LayoutParams.WRAP_CONTENT){
                        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                        ll_item.setLayoutParams(layoutParams);
                    }
                }else{
                    view_divide.setVisibility(View.INVISIBLE);
                    // 120 dp is converted to pixels for the device so an empty tab keeps a steady
                    // height instead of collapsing.
                    layoutParams.height= DensityUtil.dip2px(itemView.getContext(),120);//没数据时固定高度
                    ll_item.setLayoutParams(layoutParams);
                }
                updateSubItemUI(subDataBeans);
            } else {
                recyclerView.setVisibility(View.GONE);
                // This cast requires ll_item's parent to be a RelativeLayout; any other type
                // throws and is handled by the catch below.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ll_item.getLayoutParams();
                layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_item.setLayoutParams(layoutParams);
                business_tab_rb_statistics.setChecked(true);
                business_tab_rb_statistics.getPaint().setFakeBoldText(true);
                business_tab_rb_not_reply.getPaint().setFakeBoldText(false);
                // The first statistics bind inflates the view and appends it to ll_item; later
                // binds only make it visible again.
                if(tab0==null){
                    // Inflating with a null parent leaves the view detached and without layout
                    // params, which is why full-width params with a 189.5 dp height are set on
                    // every bind.
                    tab0= (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.business_viewpager_statistics_item, null);
                    ll_item.addView(tab0);}
                else{
                    tab0.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getContext(),189.5f));
                tab0.setLayoutParams(params);
                BarChart barChart = tab0.findViewById(R.id.barChart);//取出统计页里面的BarChart
                TextView tv_time_range = tab0.findViewById(R.id.tv_time_range);
                // A null statistics block throws here and reaches the catch.
                tv_time_range.setText(businessCardBean.getStatisticsInfo().getDateRange());
                TextView tv_phone_sum = tab0.findViewById(R.id.tv_phone_sum);
                //此处是给图表赋值的地方
                ChartManager.getInstance().setDatas(businessCardBean.getStatisticsInfo().getDatas()).showChart(barChart);
                tv_phone_sum.setText(itemView.getContext().getResources().getString(R.string.business_tv_call_statistics_title));
            }
        }catch (Exception e){
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            if(tab0!=null){
                tab0.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds a fresh adapter from the list on every bind, so no rows from a previous card's list
     * remain.
     */
    private void updateSubItemUI(List<Object> objects){
        BusinessCallAdapter businessCallAdapter=new BusinessCallAdapter(objects);
        // The "see all" action logs the same two kinds of events as the header and opens the same
        // page.
        businessCallAdapter.setAllTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_DIANHUA_CHAKAN_QUANBU_EVENT.toHashMap());
                //算家打点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_CHAKAN_QUANBU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_CHAKAN_QUANBU_EVENT.toHashMap());
                RouterJumpHelper.goToCRMWeiBoLinkPage();
            }
        });
        recyclerView.setAdapter(businessCallAdapter);
    }
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view's id decides the tab; the tab is written onto the bean first so the
            // rebind it triggers reads the new value.
            int checkedRadioButtonId = v.getId();
            if (checkedRadioButtonId == R.id.business_tab_rb_statistics) {
                //算家打点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_TONGJITU_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_TONGJITU_EVENT.toHashMap());
                businessCardBean.setCurrentTab(0);
                business_tab_rb_statistics.getPaint().setFakeBoldText(true);
                business_tab_rb_not_reply.getPaint().setFakeBoldText(false);
                // Rebinding this position runs updateData, which swaps the visible views and
                // resizes the container for the new tab.
                mAdapter.notifyItemChanged(mPosition);
            } else if (checkedRadioButtonId == R.id.business_tab_rb_not_reply) {
                //算家打点
                AnalyticsAgent.getInstance().onEvent(v.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DINAHUA_WEIHUIBO_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DINAHUA_WEIHUIBO_EVENT.toHashMap());
                businessCardBean.setCurrentTab(1);
                business_tab_rb_statistics.getPaint().setFakeBoldText(false);
                business_tab_rb_not_reply.getPaint().setFakeBoldText(true);
                mAdapter.notifyItemChanged(mPosition);
            }
        }
    }
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) business_rg.getChildAt(position)).setChecked(true);
        }
    }
}
