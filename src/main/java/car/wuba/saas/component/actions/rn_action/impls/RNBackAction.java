/*
 * Closes the current screen under the key "CSTNativeFunctionBackAction" and returns its result to
 * whoever started it. It reads the callback data, the JS callback name and the original request
 * bean from the activity's own launch intent. It copies them into a result intent, sets that
 * intent as the activity result and finishes. It then sends an empty response under the request's
 * protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

@Action(key = "CSTNativeFunctionBackAction")
public class RNBackAction extends RNAction {
    public static String RETURN_DATA_KEY = "callbackParamKey";
    /**
     * The result code is 111, not Activity.RESULT_OK (-1), so the starting screen must test for
     * 111 to read the data.
     */
    public static int RESULT_OK = 111;


    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // Only an Activity has a launch intent and a result to set; any other context returns with
        // no reply.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        PageJumpBean pageJumpBean = (PageJumpBean) activity.getIntent().getSerializableExtra("reqPageJumpBean");
        String backData = activity.getIntent().getStringExtra(RETURN_DATA_KEY);
        String callbackName = activity.getIntent().getStringExtra(CSTReact1Activity.JS_CALLBACK_NAME);
        Log.d("RNBackAction", "return_data:" + backData);
        Log.d("RNBackAction", "callbackName:" + callbackName);
        Intent data = new Intent();
        data.putExtra(RETURN_DATA_KEY, backData);
        data.putExtra(CSTReact1Activity.JS_CALLBACK_NAME, callbackName);
        data.putExtra("reqPageJumpBean", pageJumpBean);
        activity.setResult(RESULT_OK, data);
        activity.finish();
        send(context, new RNResponse(bean.getProtocol(), ""));
    }
}
