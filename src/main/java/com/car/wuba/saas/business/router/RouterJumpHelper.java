/*
 * Wraps Router.get().route so that business screens can reach the wechat, market, CRM and React
 * Native modules through a route, an action key and one parameter string. Most methods build a
 * small String-to-String map, usually a requestCode plus a tab or view selector, and serialize it
 * with fastjson; the receiving action decides what those keys mean. Methods returning Observable
 * hand the router's result to the caller, while jumpWithJMPManager and startRNPage drop it.
 */
package com.car.wuba.saas.business.router;

import static com.car.wuba.saas.business.router.RouterConstants.COMMON_JUMP;
import static com.car.wuba.saas.business.router.RouterConstants.MARKET_ROUTER;
import static com.car.wuba.saas.business.router.RouterConstants.WECHAT_ROUTER;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Desc : Router工具类
 */
public class RouterJumpHelper {

    // 万能跳转
    public static void jumpWithJMPManager(String jumpBean) {
        // The caller must pass an already serialized jump description; it is forwarded unchanged
        // to the market route's COMMON_JUMP action.
        Router.get().route(MARKET_ROUTER, COMMON_JUMP, jumpBean);
    }

    // 获取微聊普通未读
    public static Observable<RouterResult> getUnreadNormalMessage() {
        // This action and the two unread queries below are called with an empty parameter string.
        return Router.get().route(WECHAT_ROUTER, "getUnreadNormalMessage", "");
    }

    // 获取微聊访客未读
    public static Observable<RouterResult> getUnreadVisitorMessage() {
        return Router.get().route(WECHAT_ROUTER, "getUnreadVisitorMessage", "");
    }

    // 获取商机未读
    public static Observable<RouterResult> getUnreadShangJiMessage() {
        return Router.get().route(WECHAT_ROUTER, "getUnreadShangJiMessage", "");
    }

    // 打开指定微聊会话界面
    public static Observable<RouterResult> goToWchatActivity(String pageJumpJson) {
        return Router.get().route(WECHAT_ROUTER, "goToWchatActivity", pageJumpJson);
    }

    // 普通微聊
    public static Observable<RouterResult> goToNormalWchatActivityForResult(String normalWchatMsg) {
        Map<String, String> params = new HashMap<>();
        // The code travels as a string inside the JSON, e.g.
        // {"requestCode":"106","normalWChatMsg":...}.
        params.put("requestCode", "106");
        params.put("normalWChatMsg", normalWchatMsg);
        return Router.get().route(WECHAT_ROUTER, "goToNormalWchatActivityForResult", JSON.toJSONString(params));
    }

    // 访客微聊
    public static Observable<RouterResult> goToVisitorWChatActivityForResult(String visitorTalk) {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "104");
        params.put("visitorTalk", visitorTalk);
        return Router.get().route(WECHAT_ROUTER, "goToVisitorWChatActivityForResult", JSON.toJSONString(params));
    }

    // 商机微聊
    public static Observable<RouterResult> goToShangjiWChatActivityForResult(String visitorTalk) {
        Map<String, String> params = new HashMap<>();
        // Sends the same goToVisitorWChatActivityForResult action and key as the visitor method
        // above, so only requestCode 105 versus 104 tells the two calls apart.
        params.put("requestCode", "105");
        params.put("visitorTalk", visitorTalk);
        return Router.get().route(WECHAT_ROUTER, "goToVisitorWChatActivityForResult", JSON.toJSONString(params));
    }

    // 去微聊主界面
    public static Observable<RouterResult> goToWeiLiaoConversationListPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "101");
        return Router.get().route(WECHAT_ROUTER, "startWechat", JSON.toJSONString(params));
    }

    // 去商机失败链接页面
    public static Observable<RouterResult> goToCRMFailLinkPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "100");
        // The CRM route is written inline. Only showType differs from goToCRMClientListPage, which
        // sends "customer" instead of "failLink".
        params.put("showType", "failLink");
        return Router.get().route("CarRouter://crmProvider/crmService", "/content_nativepage_crmPage", JSON.toJSONString(params));
    }

    // 去商机失败链接页面
    public static Observable<RouterResult> goToCRMWeiBoLinkPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "100");
        params.put("showType", "failLink");
        // Same request as goToCRMFailLinkPage, plus incall "-1" and callBackStatus "0".
        params.put("incall", "-1");
        params.put("callBackStatus", "0");
        return Router.get().route("CarRouter://crmProvider/crmService", "/content_nativepage_crmPage", JSON.toJSONString(params));
    }

    // 客户页面
    public static Observable<RouterResult> goToCRMClientListPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "100");
        params.put("showType", "customer");
        return Router.get().route("CarRouter://crmProvider/crmService", "/content_nativepage_crmPage", JSON.toJSONString(params));
    }

    // 去微访问访客页面、商机页面
    public static Observable<RouterResult> goToVisitorSJPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "102");
        // goToVisitorSJPage and goToShangjiPage call the same action and differ only in showTab
        // ("0" versus "1") and requestCode (102 versus 103).
        params.put("showTab", "0");
        return Router.get().route(WECHAT_ROUTER, "goToVisitorOrShangjiPage", JSON.toJSONString(params));
    }

    // 去微聊访客页面
    public static Observable<RouterResult> goToVisitorPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "102");
        // Uses its own action goToVisitorPage with showTab "2", but shares request code 102 with
        // goToVisitorSJPage.
        params.put("showTab", "2");
        return Router.get().route(WECHAT_ROUTER, "goToVisitorPage", JSON.toJSONString(params));
    }

    // 去商机页面
    public static Observable<RouterResult> goToShangjiPage() {
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", "103");
        params.put("showTab", "1");
        return Router.get().route(WECHAT_ROUTER, "goToVisitorOrShangjiPage", JSON.toJSONString(params));
    }

    /**
     * The bundle id and raw jump parameter go into a ToRNJumpParamBean. That bean's string from
     * ToRNJumpParamBeanToJsonStr becomes the query of a PageJumpBean with path "/", and the
     * PageJumpBean is then serialized again, so the RN parameters end up as a string nested inside
     * the route's JSON.
     */
    public static void startRNPage(String bundle_id, String jump_parameter) {
        ToRNJumpParamBean bean = new ToRNJumpParamBean();
        bean.setJumpParameter(jump_parameter);
        bean.setBundleId(bundle_id);

        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setPath("/");
        pageJumpBean.setQuery(bean.ToRNJumpParamBeanToJsonStr(bean));
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain",
                "startRNActivityWithParams", JSON.toJSONString(pageJumpBean));
    }

}
