package car.wuba.saas.stock.router;

public class RouterConstants {
    /**
     * Private so that every public address below is built from the same scheme prefix, and
     * changing it moves all of them together.
     */
    private static final String SCHEMA = "CarRouter://";
    public static final String MAIN_MARKET_ROUTER = SCHEMA + "mainProvider/mainForMarket";
    public static final String MARKET_ROUTER = SCHEMA + "market/marketForMain";
    public static final String MAIN_ROUTER = SCHEMA + "mainProvider/mainForStock";
    public static final String MARKET_OL_ROUTER = SCHEMA + "market/marketForOLPostService";
    public static final String STOCK_SEARCH_ROUTER = SCHEMA + "stock/stockForMain";
    public static final String CRM_ROUTER = SCHEMA + "crmProvider/crmService";
    public static final String OLPOST_ROUTER = SCHEMA + "OLPostProvider/OLPostForStockService";
    public static final String MAIN_OLPOST_ROUTER = SCHEMA + "mainProvider/mainForOLPost";

    /**
     * Action names go as the second argument to Router.route, alongside one of the addresses
     * above.
     */
    public static final String ACTION_PIC_PREVIEW = "PicPreview";
    public static final String ACTION_GCC_MANAGER = "GCCManager";
    public static final String ACTION_KC_MANAGER = "KCManager";
    public static final String ACTION_HC_MANAGER = "HCManager";
    public static final String ACTION_ESC_MANAGER = "ESCManager";
    public static final String ACTION_GOSYNC_HYBRID = "gotoSynHybrid";
    public static final String ACTION_HYBRID_COMMON = "hybridCommon";
    public static final String ACTION_GALLERY = "gallery";
    public static final String ACTION_MEDIA_PLAYER = "startMediaPlay";
    public static final String ACTION_BRAND = "publishBrand";
    public static final String ACTION_TOP_OPERATE = "openPriorityOperate";
    public static final String ACTION_TOP_REFRESH_OPERATE = "openPriorityRefreshOperate";
    public static final String ACTION_MODIFY_MANAGER = "jumpToModifyActivity";
    public static final String START_WXMARKET_ACTION = "startWXMarket";
    public static final String START_COMMON_JUMP = "jumpWithImplicit";
    public static final String MAT_CUSTOMER_ACTION = "startMatCustomerPage";
}
