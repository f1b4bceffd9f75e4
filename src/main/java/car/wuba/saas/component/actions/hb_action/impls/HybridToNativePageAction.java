/*
 * Opens a native page through the main provider's "jumpWithImplicit" route, passing only the
 * bean's URL, and later returns that page's result to the web page. onAction stores the callback
 * name in a field and stamps the request code. onActivityResult reads that field when the launched
 * page finishes.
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
import com.alibaba.fastjson.JSONObject;

/**
 * 使用隐士跳转接口
 */
@Action(key = "_nativepage", requestCode = HybridToNativePageAction.requestCode)
public class HybridToNativePageAction extends HBAction {

  private String callback;
  public static final int requestCode = 120;

  @Override
  public void onAction(Context context, PageJumpBean pageJumpBean) {
    try {
      //先取出jscallback对象
      if (!TextUtils.isEmpty(pageJumpBean.getQuery())) {
        JSONObject paramsObject = JSON.parseObject(pageJumpBean.getQuery());
        if (paramsObject != null && paramsObject.containsKey("callback")) {
          this.callback = paramsObject.getString("callback");
        } else {
          this.callback = "";
        }
      }

      pageJumpBean.setRequestCode(requestCode());
      Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", pageJumpBean.getUrl());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(context, requestCode, resultCode, intent);
    // Only result code 2098 with a non-null intent sends a reply, carrying the "COMMON_DATA" extra
    // as data; requestCode is passed only to super.
    if(resultCode == 2098 && intent != null){
      String query = intent.getStringExtra("COMMON_DATA");
      send(context, new HBResponse(callback, query));
    }

  }
}
