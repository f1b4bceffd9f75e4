/*
 * Starts a payment through SDKPayEvent for a web page and reports the outcome to the JavaScript
 * callback named in the query. The full query is handed to the event. Either pay callback fills
 * one shared PayJsCallBackBean, serializes it with fastjson into the response, and sends it back.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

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

@Action(key = "/paysdk")
@Deprecated
public class HybridSDKPayAction extends HBAction {

  @Override
  public void onAction(final Context context, PageJumpBean bean) {
    String jsonParams = bean.getQuery();
    try {
      final JSONObject jsonObject = new JSONObject(jsonParams);
      // A query without "callback" makes getString throw JSONException, which is caught below, so
      // no payment starts.
      final String callback = jsonObject.getString("callback");
      final HBResponse response = new HBResponse(callback, "");

      SDKPayEvent event = new SDKPayEvent();
      final SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();

      event.setOnPayCallback(new OnPayCallback() {
        @Override
        protected void paySuccessCallback(PayResult result) {
          // result 0 marks success here and 1 marks failure in the fail callback; code and msg are
          // copied from the PayResult before the bean is serialized.
          callBackBean.result = 0;
          callBackBean.code = result.result;
          callBackBean.msg = result.message;
          response.setData(JSON.toJSONString(callBackBean));
          send(context, response);

        }

        @Override
        protected void payFailCallback(PayResult result) {
          callBackBean.result = 1;
          callBackBean.code = result.result;
          callBackBean.msg = result.message;
          response.setData(JSON.toJSONString(callBackBean));
          send(context, response);
        }
      });
      event.doEvent(context, jsonParams);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
