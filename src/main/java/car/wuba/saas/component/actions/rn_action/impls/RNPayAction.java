/*
 * Under the key "CSTNativeFunctionPay", starts an SDK payment from a JSON query and reports the
 * outcome to React Native. One response and one callback bean are created up front and shared by
 * both pay callbacks. Each callback sets result to 0 on success or 1 on failure, serialises the
 * bean with fastjson into the response data and sends it.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

import com.alibaba.fastjson.JSON;
import com.obnotra.pay.OnPayCallback;
import com.telnetor.sdk.base.common.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "CSTNativeFunctionPay")
public class RNPayAction extends RNAction {
    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        String paramJsonStr = bean.getQuery();
        // A null or empty query, or one that is not valid JSON, starts no payment and sends
        // nothing.
        if(!TextUtils.isEmpty(paramJsonStr)){
            try {
                // only checks that the query is valid JSON
                new JSONObject(paramJsonStr);
                SDKPayEvent payEvent = new SDKPayEvent();
                // Final so the anonymous callbacks can reach it; each callback overwrites the data
                // before sending.
                final RNResponse hybridResponse = new RNResponse(bean.getProtocol(), "");
                final SDKPayEvent.PayJsCallBackBean callBackBean= new SDKPayEvent.PayJsCallBackBean();
                payEvent.setOnPayCallback(new OnPayCallback() {
                    @Override
                    protected void paySuccessCallback(PayResult payResult) {
                        callBackBean.result = 0;//0 - 成功
                        hybridResponse.setData(JSON.toJSONString(callBackBean));
                        send(context, hybridResponse);
                    }

                    @Override
                    protected void payFailCallback(PayResult payResult) {
                        callBackBean.result = 1;//1 - 失败
                        hybridResponse.setData(JSON.toJSONString(callBackBean));
                        send(context, hybridResponse);
                    }
                });
                payEvent.doEvent(context,paramJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
