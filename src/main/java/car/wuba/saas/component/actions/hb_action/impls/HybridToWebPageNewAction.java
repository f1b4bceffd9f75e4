/*
 * Opens a web page either in the general hybrid activity or through the hybrid business service,
 * and relays a result back to JavaScript. The hybrid activity route is used only when the jump
 * parameters map WebAddress.IS_NEW_CONTAINER to "0". Any other query, including an empty one,
 * sends the whole PageJumpBean with this action's request code to "jumpToWebPage".
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 跳通用webview。不传参数：跳通用webview。传参数：1、用通用webview打开；2、用新的容器打开Webview。
 */
@Action(key = "/loadWebPage", requestCode = HybridToWebPageNewAction.requestCode)
public class HybridToWebPageNewAction extends HBAction {

  public static final int requestCode = 112;
  PageJumpBean pageJumpBean;

  /**
   * Set only on the business-service path with a non-empty query; the other paths leave the value
   * from any earlier call.
   */
  String callbackName = null;

  @Override
  public void onAction(Context context, PageJumpBean pageJumpBean1) {
    try {
      String jsonParams = pageJumpBean1.getQuery();
      if (!TextUtils.isEmpty(jsonParams)) {
        ToHBJumpParamBean pageJumpParamBean = JSON.parseObject(jsonParams,
            ToHBJumpParamBean.class);
        HashMap<String, String> jumpParameter = pageJumpParamBean.getJumpParameter();
        JSONObject returnObject = new JSONObject();
        if (jumpParameter != null && jumpParameter.containsKey(WebAddress.IS_NEW_CONTAINER)
            && "0".equals(jumpParameter.get(WebAddress.IS_NEW_CONTAINER))) {
          // A getIsDestoryBeforePage() of 1 is copied into the parameters as the string "1", so it
          // travels inside the serialized "data" field.
          if (1 == pageJumpParamBean.getIsDestoryBeforePage()) {
            jumpParameter.put("isDestoryBeforePage", "1");
          }
          returnObject.put("data", JSON.toJSONString(jumpParameter));
          returnObject.put("url", pageJumpParamBean.getUrl());
          returnObject.put("title", pageJumpParamBean.getTitle());
          Router.get()
              .route("CarRouter://mainProvider/mainForMarket", "jump2HybridActivity",
                  returnObject.toString());
        } else {
          // The raw query is parsed again here for "callback"; a missing key yields null, which
          // later makes onActivityResult return early.
          callbackName = JSON.parseObject(jsonParams).getString("callback");
          //设置request参数
          pageJumpBean1.setRequestCode(requestCode());
          Router.get()
              .route("CarRouter://HybridBusinessProvider/HybridBusinessService",
                  "jumpToWebPage", JSON.toJSONString(pageJumpBean1));
        }

      } else {
        //设置request参数
        pageJumpBean1.setRequestCode(requestCode());
        Router.get().route("CarRouter://HybridBusinessProvider/HybridBusinessService",
            "jumpToWebPage", JSON.toJSONString(pageJumpBean1));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
    //反馈回调js
    if (TextUtils.isEmpty(callbackName)) {
      return;
    }
    String param = intent != null ? intent.getStringExtra("ToWebParam") : "";
    HBResponse hbResponse = new HBResponse(callbackName, param);
    send(context, hbResponse);

  }

}
