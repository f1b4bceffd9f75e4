/*
 * Click handler that, when it holds an item, first reports the item's analytics events if they are
 * present and then routes to the item's click URL. A null item makes the click a no-op, which is
 * how rows without data are bound.
 */
package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.content.Context;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

public class HomeItemClickListener implements View.OnClickListener {
    private Context mContext;
    private HomeFunctionItemBean itemBean;

    public HomeItemClickListener(Context context, HomeFunctionItemBean itemBean) {
        mContext = context;
        this.itemBean = itemBean;
    }

    @Override
    public void onClick(View v) {
        if (itemBean != null) {
            if (itemBean.getEvents() != null) {
                //埋点内容
                AnalyticsAgent.getInstance().onEvent(mContext,
                        itemBean.getEvents());
            }
            //跳转逻辑
            RouterReceiverJumpHelper.jumpWithJMPManager(itemBean.getClickUrl());
        }
    }
}
