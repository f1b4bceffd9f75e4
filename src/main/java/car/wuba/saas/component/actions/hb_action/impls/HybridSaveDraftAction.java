/*
 * Passes a web page's draft JSON to the main provider's "saveDraftMethod" through the Router, then
 * answers the page at once with {"code":0}.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 保存草稿action
 */
@Action(key = "/savedraft")
public class HybridSaveDraftAction extends HBAction {

  @Override
  public void onAction(Context context, PageJumpBean pageJumpBean) {
    //调用客户端方法，传递参数json字符串
    Router.get()
        .route("CarRouter://mainProvider/mainForMarket", "saveDraftMethod", pageJumpBean.getQuery());

    //返回js数据给h5
    if (pageJumpBean != null && !TextUtils.isEmpty(pageJumpBean.getQuery())) {
      JSONObject paramsObject = JSON.parseObject(pageJumpBean.getQuery());
      // The reply neither waits for nor depends on the routed call; a query lacking "callback" is
      // answered with an empty callback name.
      String callback = "";
      if (paramsObject != null && paramsObject.containsKey("callback")) {
        callback = paramsObject.getString("callback");
      }
      send(context, new HBResponse(callback, "{\"code\":0}"));
    }
  }

}
