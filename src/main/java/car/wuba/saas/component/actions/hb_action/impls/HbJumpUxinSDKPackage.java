/*
 * Handles the "/jumpUxinPackage" page action. It reads an optional callback name from the JSON
 * query and routes to the main provider's mainForUXinPai target with the key jumpUxinPackage and
 * an empty argument. When a result comes back under request code 20002, it sends an empty response
 * to that callback. The callback field is the only state shared by the two methods, so onAction
 * has to run before the reply can carry a name.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "/jumpUxinPackage", requestCode = HbJumpUxinSDKPackage.requestCode)
public class HbJumpUxinSDKPackage extends HBAction {

    /**
     * The same constant is used in the annotation and in the result switch, so onActivityResult
     * only replies for results that come back under this code.
     */
    public static final int requestCode = 20002;
    String callback;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        // If the query is empty or is not valid JSON, nothing is routed and callback keeps
        // whatever value it held before.
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                if (jsonObject.has("callback")) {
                    callback = jsonObject.getString("callback");

                }
                // Routing happens even when the query has no callback key; in that case the later
                // reply goes to the earlier value of callback.
                Router.get().route("CarRouter://mainProvider/mainForUXinPai", "jumpUxinPackage", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        switch (requestCode) {
            case HbJumpUxinSDKPackage.requestCode:
                // The reply data is an empty string, and the resultCode and intent are not read.
                send(context, new HBResponse(callback, ""));
                break;
        }
    }
}
