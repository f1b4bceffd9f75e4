/*
 * Router address and action names this module uses to call into the main module. RouterJumpHelper
 * pairs MAIN_PAGE with several of the action names here.
 */
package car.wuba.saas.market.router;

public class RouterConstants {

    public static final String MAIN_PAGE="CarRouter://mainProvider/mainForMarket";


    public static final String ACTION_JUMP_HYBRID="jump2HybridActivity";

    public static final String ACTION_JUMP_MGR="jumpWithImplicit";

    public static final String ACTION_GALLERY="jumpGallery";

    public static final String ACTION_GET_SELECT_CATE_ID ="getSelectCateId";

    public static final String ACTION_WEB_RECHARGE = "jumpWebRecharge";

    public static final String ACTION_PUSH_COUNT = "updatePushCount";

    /** The main app's publish service: opens hybrid pages for the market's tools. */
    public static final String MainForPublish = "CarRouter://mainProvider/mainForPublish";

    public static final String JumpToHybridCommonActivity = "jumpToHybridCommonActivity";
}
