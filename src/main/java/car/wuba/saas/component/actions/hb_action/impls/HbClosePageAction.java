/*
 * Closes the current page when its web content asks. When the context is an HBActivity, the
 * fragment's page values are serialised to JSON and set as the "ToWebParam" extra with result code
 * 112, so the calling activity's onActivityResult receives them. Any other Activity just finishes
 * without a result.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.interfaces.IHBPageData;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.List;

@Action(key = "/closeCurrentPage")
public class HbClosePageAction extends HBAction {
    @Override
    public void onAction(Context cxt, PageJumpBean pageJumpBean) {
        try {
            if(cxt instanceof HBActivity){
                HBActivity hbActivity = (HBActivity) cxt;
                IHBPageData fragment = hbActivity.fragment;

                // setResult has to come before finish() below so that the extra reaches the
                // caller.
                Intent data = new Intent();
                data.putExtra("ToWebParam",JsonParser.parseToJson(fragment.getPageCommonData().getPageValues()));
                ((Activity)cxt).setResult(112,data);

                Log.e("HbClosePageAction","setResult" + JsonParser.parseToJson(fragment.getPageCommonData().getPageValues()));
            }

            ((Activity)cxt).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Mirrors HbBuryAction.HbStatisticBean: a holder for a list of AnalyticEvent.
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
