/*
 * Starts an auth flow through the router and reports its result to the page. onAction stores the
 * callback name and reads an optional jumpParameter, which defaults to an empty string. It then
 * routes mainForUXinPai with the key startUxinSDKAuth and that parameter. For request code 20001,
 * onActivityResult sends a JSON object whose "code" holds the intent's "result" extra, or 0 when
 * no intent came back. The callback field links the two calls.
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

@Action(key = "/loadUxinSDKAuth", requestCode = HbNoticeToUxinSDKAuth.requestCode)
public class HbNoticeToUxinSDKAuth extends HBAction {

    String callback;
    /**
     * This must match the annotation's requestCode, or the result switch below will never reach
     * its case.
     */
    public static final int requestCode = 20001;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                if (jsonObject.has("callback")) {
                    callback = jsonObject.getString("callback");

                }
                String jumpParameter = "";
                if (jsonObject.has("jumpParameter")) {
                    jumpParameter = jsonObject.getString("jumpParameter");
                }
                // The route is taken even without a callback key, so the reply may go to a null or
                // earlier callback.
                Router.get().route("CarRouter://mainProvider/mainForUXinPai", "startUxinSDKAuth", jumpParameter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        switch (requestCode) {
            case HbNoticeToUxinSDKAuth.requestCode:
                JSONObject jsons = new JSONObject();
                try {
                    if (data != null) {
                        // The "code" value's type depends on the path: a string when an intent is
                        // returned, the number 0 when there is none. If the extra is missing,
                        // org.json drops the key on a null put and the page receives "{}".
                        jsons.put("code", data.getStringExtra("result"));
                    } else {
                        jsons.put("code", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is sent even if building the JSON threw, and resultCode is not
                // checked.
                send(context, new HBResponse(callback, jsons.toString()));
                break;
        }
    }

}
