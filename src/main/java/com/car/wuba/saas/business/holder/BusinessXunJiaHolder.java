/*
 * Binds a fixed-height card that shows a title and a "view all leads" link, both of which lead to
 * the card's click URL. updateData casts the item's data, sets the title, fills and then hides the
 * rate text, attaches one listener to the whole item and the link, and forces the card to 120dp.
 * Errors while binding are printed and swallowed.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.tools.DensityUtil;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;

public class BusinessXunJiaHolder extends BusinessBaseHolder {
    private LinearLayout ll_item;
    private TextView tv_title;
    private TextView tv_success_rate;
    RecyclerView.Adapter mAdapter;
    BusinessCardNewBean businessCardBean;
    int mPosition;
    private TextView tv_look_all;

    public BusinessXunJiaHolder(View itemView, RecyclerView.Adapter mAdapter) {
        super(itemView);
        this.mAdapter = mAdapter;
        initView(itemView);
    }

    private void initView(View view) {
        ll_item = view.findViewById(R.id.ll_item);
        tv_title = view.findViewById(R.id.tv_title);
        tv_success_rate = view.findViewById(R.id.tv_success_rate);
        tv_look_all = view.findViewById(R.id.tv_look_all);
    }

    @Override
    public void updateData(BusinessAdapterItemBean baseBean, int position) {
        try {
            this.businessCardBean = (BusinessCardNewBean) baseBean.getData();
            this.mPosition = position;
            tv_title.setText(businessCardBean.getTitle());
            // The connection-rate text is filled in, but the next line hides the view, so the text
            // is never shown.
            tv_success_rate.setText("接通率" + businessCardBean.getSuccessRate());
            tv_success_rate.setVisibility(View.GONE);
            tv_look_all.setText("查看全部线索 ");
            LookListener lookListener = new LookListener();
            // The whole item and the link share one listener, so tapping either does the same
            // thing.
            itemView.setOnClickListener(lookListener);
            tv_look_all.setOnClickListener(lookListener);
            // The cast assumes the card's parent is a LinearLayout; otherwise it throws and the
            // catch below skips the height change.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(itemView.getContext(), 120);
            ll_item.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads businessCardBean when the tap happens, not when the listener is created, so after
     * recycling it follows the bean of the latest bind. A null click URL is passed through
     * unchanged.
     */
    private class LookListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_XUNJIA_XIANSUO_BIAOTI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_XUNJIA_XIANSUO_BIAOTI_EVENT.toHashMap());
            RouterJumpHelper.jumpWithJMPManager(businessCardBean.getClickUrl());
        }
    }
}
