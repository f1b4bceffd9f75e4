/*
 * Holds string keys shared through the router: action names such as jumpToHybridActivity, and
 * CarRouter URLs naming the main, market and publish providers and their services.
 */
package car.wuba.saas.olpost.router;

public class OLPostRouterParams {


    public static String REFRESH_REMAIN_COUNT = "refreshRemainCount";

    public static String JUMP_TO_CARCLOOECTXSTG_FRAGMENT = "jumpToCarCollectXSTGFragment";
    public static String JUMP_TO_CAR_BUY_CLUS_ACTIVITY = "jumpToCarBuyCluesActivity";
    public static String JUMP_TO_HYBRID_ACTIVITY = "jumpToHybridActivity";
    public static String JUMP_WITH_JMPMANAGER = "jumpWithJMPManager";

    public static String JUMP_TO_HYBRID_PUBLISH_ACTIVITY = "jumpToHybridPublishActivity";
    public static String ACTION_COACH_PUBLISH = "jumpToCoachTruckPublishActivity";
    public static String ACTION_ENGINEERING_PUBLISH = "jumpToEngineeringPublishActivity";


    /**
     * Each URL names a provider and then a service after the CarRouter scheme, for example
     * mainProvider and then mainForOLPost.
     */
    public static String MAIN_SERVICE_URL = "CarRouter://mainProvider/mainForOLPost";
    public static String MARKET_SERVICE_URL = "CarRouter://market/marketForOLPostService";
    public static String PUBLISH_SERVICE_URL = "CarRouter://publishProvider/publishForOLPostService";
    public static String ACTION_SHOW_PAY_IDENTITY_AUTH_DIALOG = "showPayOrIdentityAuthDialog";

    public static String JUMP_TO_HUBRID_MODIFY_ACTIVITY = "jumpToHybridModifyActivity";
    public static String JUMP_TO_WEBRECHARGE_ACTIVITY = "jumpToWebRechargeActivity";


    public static String START_BUSINESS_PRODUCT = "startBusinessProduct";

    /**
     * Only this field is final. The others are mutable static fields, so an assignment anywhere
     * changes the key for every reader.
     */
    public static final String START_BIZCOMMON_ACTION = "startBizCommon";
}
