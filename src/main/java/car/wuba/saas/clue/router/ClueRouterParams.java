package car.wuba.saas.clue.router;

/**
 * 方便把公共反射路由入参提成参数
 */
public class ClueRouterParams {

    /**
     * This URL and the next target other modules' providers rather than this module's own.
     */
    public static String MAINSERVICE_URL = "CarRouter://mainProvider/mainForClue";

    public static String PUBLISHSERVICE_URL = "CarRouter://publishProvider/publishForClue";

    public static String STARTWEBREChARGE = "startWebRecharge";

    public static String QUICKBUNSINESSCHAT = "quickBusinessChat";
    public static String GOQUICKPUBLISH = "goQuickPublishPage";

    /**
     * 跳转采购车源页-车源列表
     */
    public static String GOTOWHOLESALELIST = "gotoCarSourceWholesaleListPage";

    /**
     * 跳转采购车源页-车源详情
     */
    public static final String START_CAR_SOURCE_DETAIL = "/buyCarSourceDetail_nativepage";

    /**
     * This points back at this module: "clueProvider" matches ClueProvider's key and "clueForMain"
     * matches ClueForMainService's key.
     */
    public static final String CLUESERVICE = "CarRouter://clueProvider/clueForMain";

    public static final String START_SHOUCHE_WCHAT = "startWChatFromShouche";
    /**
     * @description 路由中转间接跳转
     */
    public static final String START_COMMON_JUMP = "jumpWithImplicit";

    /**
     * jump_component_type
     */
    public static final String CAR_TYPE = "carSourceType";


    /**
     * 大客户车源
     */
    public static final int GREAT_SOURCE = 1;
    /**
     * 批发车源
     */
    public static final int WHOLESALE_SOURCE = 3;
    /**
     * 全部车源
     */
    public static final int ALL_SOURCE = 2;


}
