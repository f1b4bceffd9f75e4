/*
 * Bridges page payment requests to SDKPayEvent. onAction requires a "callback" key and prepares
 * one HBResponse and one PayJsCallBackBean. It then registers an OnPayCallback that fills the bean
 * and sends it as the response data. The pay event receives the full query. Success reports result
 * 0 and failure reports result 1, each with the SDK's result code and message.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.obnotra.pay.OnPayCallback;
import com.telnetor.sdk.base.common.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "/CSTNativeFunctionPay")
public class HbPayAction extends HBAction {
    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                // getString throws when "callback" is missing, so the payment never starts; the
                // catch below only prints the stack trace.
                final String callback = jsonObject.getString("callback");
                SDKPayEvent sdkPayEvent = new SDKPayEvent();
                // Both callbacks write into this one response and bean, so each send carries the
                // values of the latest outcome.
                final HBResponse data = new HBResponse(callback, "");
                final SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();
                sdkPayEvent.setOnPayCallback(new OnPayCallback() {

                    @Override
                    protected void paySuccessCallback(PayResult result) {
                        // On success, the bean holds result 0 together with the PayResult's result
                        // and message. It is serialized by fastjson into the response data.
                        callBackBean.result = 0;
                        callBackBean.code = result.result;
                        callBackBean.msg = result.message;
                        data.setData(JSON.toJSONString(callBackBean));
                        send(context, data);
                    }

                    @Override
                    protected void payFailCallback(PayResult result) {
                        callBackBean.result = 1;
                        callBackBean.msg = result.message;
                        callBackBean.code = result.result;
                        data.setData(JSON.toJSONString(callBackBean));
                        send(context, data);
                    }
                });
                // The callback is registered before doEvent so that it is already in place when
                // the payment reports back.
                sdkPayEvent.doEvent(context, query);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
