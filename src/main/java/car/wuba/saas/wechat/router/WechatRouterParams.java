/*
 * String constants for router calls: provider URIs built on a shared scheme prefix, action names,
 * and the names of the push provider and service. They are used as the first two arguments of
 * `Router.get().route` and must match what the receiving providers register.
 */
package car.wuba.saas.wechat.router;

/**
 * 路由参数
 */
public class WechatRouterParams {

    public static final String ROUTER_SCHEMA = "CarRouter:";
    /**
     * 跳转URL
     */
    public static final String MARKET_ROUTER = ROUTER_SCHEMA + "//mainProvider/mainForMarket";
    public static final String WECHAT_ROUTER = ROUTER_SCHEMA + "//mainProvider/mainForWechat";
    public static final String CRM_ROUTER = ROUTER_SCHEMA + "//crmProvider/crmService";
    /**
     * This holds the same URI string as `CRM_ROUTER`.
     */
    public static final String WECHAT_CRM_ROUTER = ROUTER_SCHEMA + "//crmProvider/crmService";
    public static final String UXINPAI_PUSH_MESSAGE = ROUTER_SCHEMA + "//mainProvider/mainForUXinPai";

    /**
     * 各种跳转Action
     */
    public static final String START_HYBRID = "jump2HybridActivity";
    public static final String ADD_CUSTOMER_WL_ACTION = "addCustomerFromWL";
    public static final String START_FAST_MSG = "startFastMsg";
    public static final String START_CHAT_POST_LIST = "startChatPostList";
    public static final String START_SELECT_PICTURE = "startSelectPicture";
    public static final String START_IM_LOCAL_IMAGE_FRAGMENT = "startIMLocalImageFragment";
    public static final String START_EMPTY = "startEmptyActivity";
    public static final String START_MAIN = "startMainActivity";
    public static final String START_KICK_OFF = "startKickOff";
    public static final String START_LAUNCH_NOTIFICATION = "startLaunchActivityNotification";



    /**
     * These are action names only. `START_COMMON_JUMP` has the same value as `COMMON_JUMP` below.
     */
    public static final String START_ADD_MESSAGE_JUMP = "addMessageJumpAction";
    public static final String START_COMMON_JUMP = "jumpWithImplicit";


    public static final String GET_IS_LOGIN = "isLogin";
    /**
     * 统一Action入口
     */
    public static final String COMMON_JUMP = "jumpWithImplicit";
    /**
     * 推送Router Service 和 Provider
     */
    public static final String PUSH_MESSAGE_JUMP = "pushMessageDealWithJump";
    /**
     * These hold the bare provider and service names, without the scheme or path that the URIs
     * above carry.
     */
    public static final String PUSH_PROVIDER = "mainProvider";
    public static final String PUSH_SERVICE = "pushService";

}
