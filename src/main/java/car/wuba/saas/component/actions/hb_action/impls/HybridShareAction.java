/*
 * Starts a share through ShareEvent for a web page and streams its progress back to the JavaScript
 * callback named in the query. Each listener method builds a CallBackResult from a status code, a
 * message and a platform name from ShareEvent.convertPlatform. It converts that to JSON with
 * JsonParser and sends it, so the page may receive more than one response for a single share.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.ShareEvent;
import car.wuba.saas.component.events.impls.ShareEvent.CallBackResult;
import car.wuba.saas.component.events.impls.ShareEvent.HybridShareListener;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;

@Action(key = "/newShare")
public class HybridShareAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean bean) {

    String jsonParams = bean.getQuery();
    // An empty query ends the call with no reply; a query without "callback" still runs the share,
    // with a null callback name.
    if (TextUtils.isEmpty(jsonParams)) {
      return;
    }
    JSONObject jsonObject = JSON.parseObject(jsonParams);
    final String callback = jsonObject.getString("callback");

    ShareEvent event = new ShareEvent();
    event.setOnShareCallback(new HybridShareListener() {

      @Override
      public void onStart() {
        // Status codes sent to the page: "0" for start, "1" for success, "-1" for an exception or
        // failure, and "-2" for cancel; start and exception carry an empty platform.
        CallBackResult result = new CallBackResult("0", "开始分享", "");
        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(result));
        send(context, response);
      }

      @Override
      public void onException() {
        CallBackResult result = new CallBackResult("-1", "分享失败", "");
        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(result));
        send(context, response);
      }

      @Override
      public void onSuccess(Platform platform) {
        CallBackResult result = new CallBackResult("1", "分享成功",
            ShareEvent.convertPlatform(platform));
        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(result));
        send(context, response);
      }

      @Override
      public void onFail(Platform platform, String msg) {
        // A failure keeps the platform's own message when it is non-empty and otherwise falls back
        // to the default failure text.
        CallBackResult result = new CallBackResult("-1",
            TextUtils.isEmpty(msg) ? "分享失败" : msg, ShareEvent.convertPlatform(platform));
        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(result));
        send(context, response);
      }

      @Override
      public void onCancel(Platform platform, String msg) {
        CallBackResult result = new CallBackResult("-2", "分享取消",
            ShareEvent.convertPlatform(platform));
        HBResponse response = new HBResponse(callback, JsonParser.parseToJson(result));
        send(context, response);
      }
    });
    event.doEvent(context, bean.getQuery());

  }

}
