/*
 * Binds a helper entry row that shows an image and a title from the card bean, and on tap logs the
 * bean's first event and jumps to its click URL.
 */
package com.car.wuba.saas.business.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.headerview.PotImageView;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.BusinessAdapterItemBean;
import com.car.wuba.saas.business.model.BusinessCardNewBean;
import com.car.wuba.saas.business.router.RouterJumpHelper;

public class BusinessMKTHelperHolder extends BusinessBaseHolder{
    private TextView function_text;
    private PotImageView iv_img;
    private RelativeLayout function_layout;
    public BusinessMKTHelperHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view){
        function_layout=view.findViewById(R.id.function_layout);
        iv_img=view.findViewById(R.id.iv_img);
        function_text=view.findViewById(R.id.function_text);
    }

    @Override
    public void updateData(BusinessAdapterItemBean info, int position) {
        try {
            // The bean is captured by the click listener, and the listener is replaced on every
            // bind, so a recycled row always acts on its current bean.
            final BusinessCardNewBean helperBean= (BusinessCardNewBean) info.getData();
            GlideLoader.getInstance().displayImage(iv_img,helperBean.getImageUrl());
            function_text.setText(helperBean.getTitle());
            function_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first event is logged; a null or empty event list skips logging,
                    // but the jump still happens.
                    if(helperBean.getEvents()!=null&&helperBean.getEvents().size()>0){
                        AnalyticsAgent.getInstance().onEvent(v.getContext(),helperBean.getEvents().get(0).getEventId(),helperBean.getEvents().get(0).getProperties());
                    }
                    RouterJumpHelper.jumpWithJMPManager(helperBean.getClickUrl());
                }
            });
        }catch (Exception e){
            // On failure, such as data that is not a card bean, the error is printed and the views
            // keep whatever an earlier bind set.
            e.printStackTrace();
        }
    }
}
