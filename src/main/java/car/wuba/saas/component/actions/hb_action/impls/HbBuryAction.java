/*
 * Forwards analytics events from a hybrid page. The JSON query is bound to HbStatisticBean, and
 * its data list goes to AnalyticsAgent in one onEvent call. Empty queries are ignored, and parse
 * or reporting failures are printed rather than reported to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.util.List;

@Action(key = "/statistic")
public class HbBuryAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {
            String query = pageJumpBean.getQuery();

            if (!TextUtils.isEmpty(query)) {

                HbStatisticBean statisticBean = JSON.parseObject(query, HbStatisticBean.class);
                AnalyticsAgent.getInstance().onEvent(cxt,statisticBean.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Shape of the /statistic query: a "data" array of AnalyticEvent objects that fastjson fills
     * through setData.
     */
    public static class HbStatisticBean{
        private List<AnalyticEvent> data;

        public List<AnalyticEvent> getData() {
            return data;
        }

        public void setData(List<AnalyticEvent> data) {
            this.data = data;
        }
    }
}
