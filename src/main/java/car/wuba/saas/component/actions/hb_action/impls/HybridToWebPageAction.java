/*
 * Opens the general hybrid web page by rebuilding the query into the JSON object that the main
 * provider's "jump2HybridActivity" route takes. The query is parsed into ToWebPageJumpParamBean.
 * Its jump parameters, URL and elements title become the "data", "url" and "title" fields.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.model.ToWebPageJumpParamBean;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONObject;

/**
 * 跳转通用Webview
 */
@Action(key = "/commonWebPage")
@Deprecated
public class HybridToWebPageAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean pageJumpBean) {
    String jsonParams = pageJumpBean.getQuery();
    if (!TextUtils.isEmpty(jsonParams)) {
      try {
        ToWebPageJumpParamBean pageJumpParamBean = JsonParser
            .parseToObj(jsonParams, ToWebPageJumpParamBean.class);
        JSONObject returnObject = new JSONObject();
        // No jump happens when jump parameters are missing; "data" holds them as a JSON string
        // nested in the outer object, and parse errors end in the catch below.
        if (pageJumpParamBean.getData().getJumpParameter() != null) {
          returnObject.put("data", JSON.toJSONString(pageJumpParamBean.getData().getJumpParameter()));
          returnObject.put("url", pageJumpParamBean.getData().getUrl());
          returnObject.put("title", pageJumpParamBean.getElements().getTitle());
          Router.get().route("CarRouter://mainProvider/mainForMarket", "jump2HybridActivity", returnObject.toString());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
