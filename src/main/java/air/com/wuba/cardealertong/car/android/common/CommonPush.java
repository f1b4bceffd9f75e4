/*
 * Handles incoming push messages by parsing each one as JSON. It acts only when "click_url" equals
 * "common_jump_type". It then reports the optional "statistics" value and forwards the optional
 * "uri" to RouterReceiverJumpHelper.jumpWithJMPManager. Empty messages are ignored, and malformed
 * JSON propagates as a JSONException to the push caller.
 */
package air.com.wuba.cardealertong.car.android.common;

import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.wbpush.BasePush;

import com.dortefen.android.library.common.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPush implements BasePush {

    /**
     * The two fields are independent and both optional. The statistics are reported before the
     * jump starts.
     */
    private static void handleCommonPush(JSONObject jsonObject, Activity activity) throws JSONException {

        if (jsonObject.has("statistics")) {
            RouterJumpHelper.statisticsWechatMessage(jsonObject.getString("statistics"));
        }
        if (jsonObject.has("uri")) {
            RouterReceiverJumpHelper.jumpWithJMPManager(jsonObject.getString("uri"));
        }
    }


    @Override
    public void onMessageReceive(String message) throws Exception {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        LogUtils.d("BasePush", "CommonPush.onMessageReceive:" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Invalid JSON throws here. The exception is not caught, because onMessageReceive declares
        // throws Exception.
        JSONObject jsonObject = new JSONObject(message);
        if (jsonObject.has("click_url")) {
            String clickUrl = jsonObject.getString("click_url");
            if ("common_jump_type".equals(clickUrl)) {
                handleCommonPush(jsonObject, activity);
            }

        }
    }
}
