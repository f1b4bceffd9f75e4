/*
 * Serves "/CSTDeleteDraft" by routing the raw query to the "deleteDraftMethod" of a main-module
 * provider, then answering the page with a fixed success body.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/CSTDeleteDraft")
public class HybridDeleteDraftAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // The route runs even for an empty query, and its return value is not checked.
        Router.get().route("CarRouter://mainProvider/mainForMarket", "deleteDraftMethod", bean.getQuery());
        if (!TextUtils.isEmpty(bean.getQuery())) {
            JSONObject json = JSON.parseObject(bean.getQuery());
            String callback = "";
            if (null != json && json.containsKey("callback")) {
                callback = json.getString("callback");
            }
            new org.json.JSONObject();
            // The reply is {"code":0} whatever the route did. It goes to the query's "callback",
            // or to an empty name when that key is absent.
            HBResponse response = new HBResponse(callback, "{\"code\":0}");
            send(context, response);
        }
    }
}
