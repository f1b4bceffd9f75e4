/*
 * Routes a push message to a CRM screen. The message is parsed as JSON, and only when its
 * click_url equals CAR_CUSTOMER_DETAIL are the customer and call fields read. Those fields then go
 * to either the add-customer screen or the customer detail screen, with the activity currently on
 * top as the context.
 */
package car.wuba.saas.crm;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.crm.view.activity.CRMAddCustomerActivity;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.wbpush.BasePush;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * CRM客户推送回调类
 */
public class CRMPush implements BasePush {

    public static final String CAR_CUSTOMER_DETAIL = "car_customer_detail";//推送进入CRM详情消息

    @Override
    public void onMessageReceive(String msg) throws Exception {

        Activity topActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Malformed JSON makes the constructor throw JSONException, which leaves onMessageReceive
        // through its throws clause.
        JSONObject json = new JSONObject(msg);
        if (json.has("click_url")
                && CAR_CUSTOMER_DETAIL.equals(json.getString("click_url"))) {
            handleCRMPush(json, topActivity);
        }
    }

    private static void handleCRMPush(JSONObject json, Activity topActivity) throws JSONException {
        // Each missing key falls back to an empty string, or to 0 for timeLength; getInt throws if
        // timeLength is present but not numeric.
        String customerCardId = json.has("customerCardId") ? json.getString("customerCardId") : "";
        String phoneNumber = json.has("phone") ? json.getString("phone") : "";
        int timeLength = json.has("timeLength") ? json.getInt("timeLength") : 0;
        String callId = json.has("callId") ? json.getString("callId") : "";
        String callStatus = json.has("callStatus") ? json.getString("callStatus") : "";
        String callTime = json.has("callTime") ? json.getString("callTime") : "";
        String infoBrand = json.has("infoBrand") ? json.getString("infoBrand") : "";

        // An absent or empty card id, as in a message carrying only phone and call fields, goes to
        // the add screen with an empty first argument; any non-empty id goes to the detail view.
        if (TextUtils.isEmpty(customerCardId)) {
            //跳转至新增客户页面, 添加默认参数
            CRMAddCustomerActivity.startFromPush(topActivity, "", phoneNumber, timeLength, callId, callStatus, callTime, infoBrand);
        } else {
            CRMDetailActivity.Companion.updateBuyRequirementView(topActivity,customerCardId);
        }
    }

}
