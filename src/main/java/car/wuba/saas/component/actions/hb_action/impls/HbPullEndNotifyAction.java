/*
 * Lets the page end the native pull-to-refresh. For an HBActivity context, it reads "endMode" from
 * the query and calls finishRefresh on the fragment's refresh layout when the mode is 1 or 2.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/pullendnotify")
public class HbPullEndNotifyAction extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        try {
            if (context instanceof HBActivity) {
                JSONObject jsonObject = JSON.parseObject(pageJumpBean.getQuery());
                // getIntValue gives 0 when the key is absent, so such a call does nothing. Any
                // exception from a missing or invalid query is caught.
                int endMode = jsonObject.getIntValue("endMode");
                // Modes 1 and 2 both lead to finishRefresh only; no load-more finish call is made
                // for either.
                if (1 == endMode || 2 == endMode) {
                    HBActivity hbActivity = (HBActivity) context;
                    hbActivity.fragment.getRefreshLayout().finishRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
