/*
 * Forwards page notices to native code. When the query's "action" is "accountBindSuccess", it
 * routes the mainForPublish target with the key auctionAccountBindSuccess. Any other action, a
 * missing action, or an empty query does nothing, and invalid JSON only prints a stack trace. No
 * response is sent back to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "/noticeToNative")
public class HbNoticeToNative extends HBAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                final String bindSuccess="accountBindSuccess";
                if (jsonObject.has("callback")) {
                    jsonObject.getString("callback");

                }
                if (jsonObject.has("action")) {
                    String action = jsonObject.getString("action");
                    // The string switch compares with equals. The final local can serve as a case
                    // label because it is a compile-time constant.
                    switch (action) {
                        case bindSuccess:
                            Router.get().route("CarRouter://mainProvider/mainForPublish", "auctionAccountBindSuccess", "");
                            break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
