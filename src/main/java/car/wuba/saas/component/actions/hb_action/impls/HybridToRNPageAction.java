/*
 * Opens an RN page through the reactNativeProvider route and relays that page's result to
 * JavaScript. onAction stamps the request code on the PageJumpBean and sends the whole bean as
 * fastjson JSON. onActivityResult answers only for request 100 with result 111, and takes the
 * callback name and data from intent extras rather than from the original query.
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

import com.alibaba.fastjson.JSON;

/**
 * 打开原生rn页面以及从rn页面回调js
 */
@Action(key = "/RNPage", requestCode = 100)
public class HybridToRNPageAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean pageJumpBean) {
    try {

      pageJumpBean.setRequestCode(requestCode());
      Router.get()
          .route("CarRouter://reactNativeProvider/reactNativeForMain",
              "startRNActivityWithParams", JSON.toJSONString(pageJumpBean));

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
    if (requestCode == 100 && 111 == resultCode) {
      if (intent != null) {
        String jsCallbackName = intent
            .getStringExtra("jsCallbackName");
        String callbackParam = intent
            .getStringExtra("callbackParamKey");
        // No reply is sent without a callback name; an absent or empty "callbackParamKey" extra is
        // sent as an empty string.
        if (!TextUtils.isEmpty(jsCallbackName)) {
          send(context,
              new HBResponse(jsCallbackName, TextUtils.isEmpty(callbackParam) ? "" : callbackParam));
        }
      }
    }
  }
}
