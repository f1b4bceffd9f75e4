package air.com.wuba.cardealertong.car.android.router;

public class RouterConstants {
    //crm (业务)
    public static final String CRM_ROUTER = "CarRouter://crmProvider/crmService";
    public static final String CRM_MAIN_ACTION = "startCRMMainPage";
    public static final String GET_CRM_FRAGMENT_ACTION = "getCRMFragment";
    public static final String MAT_CUSTOMER_ACTION = "startMatCustomerPage";
    /**
     * Keys that start with a slash read like page paths rather than action names. RouterJumpHelper
     * sends GO_TO_WCHAT_ACTIVITY's value with the wechatForMain route, and the values of
     * START_COUPON and START_SHOU_CHE with the clueForMain route.
     */
    public static final String GO_TO_WCHAT_ACTIVITY = "/gmacschat_nativepage";
    /**
     * The clue route's own action keys sit on either side of CLUE_ROUTER.
     */
    public static final String GET__CLUE_FRAGMENT = "getClueFragment";
    public static final String CLUE_ROUTER = "CarRouter://clueProvider/clueForMain";
    public static final String START_SELL_CLUE = "startSellClue";
    public static final String START_COUPON = "/coupon_nativepage";
    public static final String START_SHOU_CHE = "/shouche_nativepage";
    /**
     * These four dialog actions, together with ACTION_JUMP_ZMRZ_ACTIVITY, go with PUBLISH_ROUTER.
     * RouterJumpHelper.showPublishCommonDialog sends the value of
     * ACTION_SHOW_PUBLISH_COMMON_DIALOG.
     */
    public final static String ACTION_CREATE_PUBLISH_DIALOG = "createPublishDialog";
    public final static String ACTION_SHOW_PUBLISH_COMMON_DIALOG = "showPublishCommonDialog";
    public final static String ACTION_OPEN_PUBLISH_DIALOG = "openPublishDialog";
    public final static String ACTION_DESTROY_PUBLISH_DIALOG = "destroyPublishDialog";
    public static final String ACTION_JUMP_ZMRZ_ACTIVITY = "jumpToZMRZActivity";
    public static final String PUBLISH_ROUTER = "CarRouter://publishProvider/publishForMainService";
    /**
     * This field and the next are not final, so code can reassign them at run time.
     * RouterJumpHelper reads both on every call, so a reassignment changes which action the
     * engineering and coach publish jumps send.
     */
    public static String ACTION_ENGINEERING_PUBLISH = "jumpToEngineeringPublishActivity";  //跳转到工程类发布页
    public static String ACTION_COACH_PUBLISH = "jumpToCoachTruckPublishActivity";  //跳转到教练车发布页
    /**
     * The stock URI uses the provider segment stock rather than a name ending in Provider. Its two
     * actions follow it.
     */
    public static final String STOCK_ROUTER = "CarRouter://stock/stockForMain";
    public static final String ACTION_GET_STOCK_FRAGMENT = "getStockFragment";
    public static final String ACTION_JUMP_STOCK_LIST = "jumpStockList";
    /**
     * The two market URIs share the provider segment market but name different services,
     * marketForMain and marketForCarManager. The actions that follow, as far as
     * START_CHEJIAQIAN_ACTIVITY_ACTION, belong to one of these two services.
     */
    public static final String MARKET_ROUTER = "CarRouter://market/marketForMain";
    public static final String MARKET_CAR_ROUTER = "CarRouter://market/marketForCarManager";
    public static final String GET_MARKET_FRAGMENT_ACTION = "getMarketFragment";
    public static final String START_CAR_COLLECTION = "gotoCollectionPage";
    public static final String START_CAR_SOURCE_DETAIL = "gotoCarSourceDetailPage";
    public static final String START_WHOLESALE_LIST = "gotoCarSourceWholesaleListPage";
    public static final String ACTION_KC_MANAGER = "KCManager";
    public static final String ACTION_HC_MANAGER = "HCManager";
    public static final String ACTION_ESC_MANAGER = "ESCManager";
    public static final String ACTION_GCC_MANAGER = "GCCManager";
    /**
     * The prefix of every URI in this class, including the colon but not the double slash.
     */
    public static final String ROUTER_SCHEMA = "CarRouter:";
    public static final String START_BIZCOMMON_ACTION = "startBizCommon";
    public static final String START_WXMARKET_ACTION = "startWXMarket";//车行圈
    public static final String START_CHEJIAQIAN_ACTIVITY_ACTION = "startCheJiaQianActivity";
    /**
     * The car-business URI, with its fragment action on the next line. GET_MSG_V5_FRAGMENT_ACTION
     * belongs with the chat route below.
     */
    public static final String BUSINESS_ROUTER = "CarRouter://businessProvider/businessService";//车业务模块路由
    public static final String GET_BUSINESS_FRAGMENT_ACTION = "getCarBusinessFragment";  //获取车业务fragment
    public static final String GET_MSG_V5_FRAGMENT_ACTION = "getMessageV5Fragment";  //获取微聊fragment

    /**
     * MSG_V5_ROUTER and WECHAT_ROUTER hold the same string, so both names reach one route. The
     * action keys from IN_IT_DAO_MANAGER through GET_YouXuanFangKe_MESSAGE_UNREAD_COUNT are the
     * ones RouterJumpHelper and PushService send to it. For example, PushService sends
     * OPEN_MESSAGE_WECHAT's value for IM push taps.
     */
    public static final String MSG_V5_ROUTER = "CarRouter://wechatProvider/wechatForMain";    //微聊模块路由
    public static final String WECHAT_ROUTER = "CarRouter://wechatProvider/wechatForMain";
    public static final String IN_IT_DAO_MANAGER = "initDaoManager";
    public static final String START_WECHAT_FROM = "startWChatFromCRM";
    public static final String START_WECHAT = "startWechat";
    public static final String START_FAST_MSG = "startFastMessage";
    public static final String UPDATE_UNREAD_COUNT = "updateUnreadMessage";
    public static final String REMOVE_ALL_NOTIFICATION = "removeAllNotifications";
    public static final String LOGIN_OUT = "loginOut";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String START_CHAT_MSG = "quickBusinessChat";
    public static final String MESSAGE_STATISTICS = "statisticsMessage";
    public static final String OPEN_MESSAGE_WECHAT = "openMessageByWeChat";
    public static final String GET_Shang_ji_MESSAGE_UNREAD_COUNT = "getShangJiMessageUnreadCount";
    public static final String GET_YouXuanFangKe_MESSAGE_UNREAD_COUNT = "getYouXuanFangKeMessageUnreadCount";
    /**
     * The React Native URI with its data and result actions. START_COLLECTION_CLUE and
     * ADD_CUSTOMER_WL_ACTION are listed in between.
     */
    public static final String REACT_NATIVE_ROUTER = "CarRouter://reactNativeProvider/reactNativeForMain";
    public static final String REQUEST_RN_DATA = "requestReactNativeData";
    public static final String START_COLLECTION_CLUE = "startCollectionClue";
    public static final String OPEN_RN_ACTIVITY_FOR_RESULT = "startRNActivityForResult";
    public static final String ADD_CUSTOMER_WL_ACTION = "addCustomerFromWL";
    /**
     * The OLPost URI. RouterJumpHelper.startCertifyListActivity sends START_CERTIFY_ACTIVITY's
     * value to it.
     */
    public static final String OLPOST_ROUTER = "CarRouter://OLPostProvider/OLPostForMainService";
    public static final String START_CERTIFY_ACTIVITY = "startCertifyListActivity";
    /**
     * The my-center URI and its fragment action.
     */
    public static final String MY_CENTER_ROUTER = "CarRouter://myCenterProvider/myCenterService";
    public static final String GET_MY_CENTER_FRAGMENT_ACTION = "getMyCenterFragment";
    /**
     * The settings URI and its four page actions. Each has a matching start method in
     * RouterJumpHelper.
     */
    public static final String SETTING_ROUTER = "CarRouter://settingProvider/settingForMain";
    public static final String SETTING_GO_SETTING = "startSetting";
    public static final String SETTING_GO_ACTIVE = "startActive";
    public static final String SETTING_GO_FEEDBACK = "startFeedback";
    public static final String SETTING_GO_RECHARGE = "startWebRecharge";
}
