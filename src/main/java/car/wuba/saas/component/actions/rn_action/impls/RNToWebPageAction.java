/*
 * Opens a web page requested from React Native and passes back the text that page returns.
 * onAction parses the query into a ToHBJumpParamBean and uses its jump parameters to choose one of
 * two router targets. onActivityResult answers with the ToWebParam extra and the protocol of the
 * bean that onAction saved.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @des rn跳web页面
 */
@Action(key = "CSTLoadPageRNWeb", requestCode = 1)
public class RNToWebPageAction extends RNAction {

    /**
     * Intent extra key whose string onActivityResult sends back as the response payload.
     */
    public static final String ToWebParam = "ToWebParam";

    public static final int RESULT_OK = 101010;

    private PageJumpBean bean;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        this.bean = bean;
        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                ToHBJumpParamBean toHBJumpParamBean = JsonParser.parseToObj(query, ToHBJumpParamBean.class);
                if (toHBJumpParamBean == null) {
                    return;
                }
                //isNewContainer为1时走HybridBusinessService跳转，否则走H5容器
                HashMap<String, String> jumpMap = toHBJumpParamBean.getJumpParameter();
                // A missing parameter map is replaced by an empty one, so the lookup and the put
                // below need no null checks.
                if (jumpMap == null) {
                    jumpMap = new HashMap<String, String>();
                }
                // Only the exact string "1" selects the hybrid service, which receives the whole
                // request bean as JSON; any other value, or a missing key, takes the else branch.
                if (jumpMap.containsKey(WebAddress.IS_NEW_CONTAINER) && "1".equals(jumpMap.get(WebAddress.IS_NEW_CONTAINER))) {
                    String jumpToWebPage = "jumpToWebPage";
                    String serviceUrl = "CarRouter://HybridBusinessProvider/HybridBusinessService";
                    Router.get().route(serviceUrl, jumpToWebPage, JSON.toJSONString(bean));
                } else {
                    // The serialized request bean travels inside the data map, so the hybrid page
                    // gets both its jump parameters and the original request; the router argument
                    // is a JSON object with title, url and that map as a JSON string.
                    jumpMap.put("reqPageJumpBean", JSON.toJSONString(bean));
                    JSONObject jumpToParams = new JSONObject();
                    jumpToParams.put("title", toHBJumpParamBean.getTitle());
                    jumpToParams.put("url", toHBJumpParamBean.getUrl());
                    jumpToParams.put("data", JSON.toJSONString(jumpMap));
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jump2HybridActivity", jumpToParams.toString());
                }
            } catch (Exception e) {
                // Parse or routing errors are only printed, and no response is sent to the caller.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // The payload stays empty when no Intent comes back; if the bean was never set, nothing is
        // sent.
        String tmpStr = "";
        if (data != null) {
            tmpStr = data.getStringExtra(ToWebParam);
        }
        if (bean != null) {
            //返回客户端当前protocol，再匹配客户端callback
            send(context, new RNResponse(bean.getProtocol(), tmpStr));
        }
    }
}
