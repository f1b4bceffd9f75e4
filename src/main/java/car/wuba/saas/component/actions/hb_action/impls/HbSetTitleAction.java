/*
 * Handles "/setWebTitle": when the context is an HBActivity and the query is non-empty, it reads
 * the "title" key and sets it as the header's title text.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

/**
 * 设置Title功能
 */
@Action(key = "/setWebTitle")
public class HbSetTitleAction extends HBAction {



    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        if (context instanceof HBActivity)
            try {
            String query = pageJumpBean.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // A query without "title" passes null to setTitleText. A query that is not a JSON
                // object throws, and the catch only prints the stack trace.
                String title = JSON.parseObject(query).getString("title");
                HBActivity hbActivity = (HBActivity) context;
                HBBizFragment fragment = hbActivity.fragment;
                HBHeaderView headerView = (HBHeaderView) fragment.getHeaderView();
                headerView.setTitleText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
