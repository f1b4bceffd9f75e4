/*
 * Holds the addresses the clue module calls, plus a default share image and a picker that spreads
 * image downloads over eight hosts. Most addresses append a path to BASE_URL and are string
 * constants that callers pass straight to the HTTP clients. Because BASE_URL is not final, each of
 * those constants is computed once, during class initialization. Any assignment to BASE_URL
 * triggers that initialization first, so a new value never reaches the prebuilt addresses.
 */
package car.wuba.saas.clue.common;

public class ConfigUrl {
    /**
     * Not final, so it is not a compile-time constant and is never inlined; the concatenations
     * below copy its value when the class initializes. Reassigning it later changes only code that
     * reads BASE_URL directly.
     */
    public static String BASE_URL = "https://clue-api.example";
    /**
     * CarManagerQuickBusinesslistProxy.createShareInfo falls back to this image when a share
     * carries an empty or null image address.
     */
    public static final String DEFAULT_IMAGE = "https://static.example/mobile/static/invite/share.png";
    //配置服务器
    public static final String DOWNLOAD_SERVER_URL() {
        // All eight hosts are equally likely to be chosen. Adding or removing a host only changes
        // the range that the index calculation below produces.
        String urls[] = {"https://img1.example", "https://img2.example", "https://img3.example",
                "https://img4.example", "https://img5.example", "https://img6.example",
                "https://img7.example", "https://img8.example"};
        // Math.random() returns a value in [0, 1), so the product stays below urls.length and the
        // cast truncates it to 0..7. For example, 0.42 * 8 = 3.36 gives index 3, the fourth host.
        // Each call may return a different host, so a caller that needs one host for several
        // requests must keep the first result.
        return urls[(int) (Math.random() * urls.length)];
    }

    /**
     * This is an absolute address on its own host, so it does not follow BASE_URL.
     */
    public static final String URL_GET_CITY_LIST = "https://car-api.example/api/getDispLocalList";

    /********************* 求购线索管理 ****************************/

    /**
     * 求购线索管理
     */
    public static final String CAR_COLLECTION_CLUE_URL = BASE_URL + "/ershouche/cluelist";

    /**
     * Each /ershouche path in this block has a /buyclue/condition counterpart for list, update,
     * delete and add. They are separate constants, so a path change in one set does not carry over
     * to the other.
     */
    public static final String QG_CLUE_PUSH_CONDITION_URL = BASE_URL + "/buyclue/condition/getList";

    public static final String CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL = BASE_URL + "/ershouche/clueupdate";
    public static final String QG_CLUE_CONDITION_STATE_UPDATE_URL = BASE_URL + "/buyclue/condition/update";

    public static final String CAR_COLLECTION_CLUE_DEL_URL = BASE_URL + "/ershouche/cluedel";
    public static final String CAR_QIUGOU_SUB_CON_ADD_URL = BASE_URL + "/buyclue/condition/add";

    public static final String CAR_COLLECTION_CLUE_ADD_URL = BASE_URL + "/ershouche/clueadd";

    public static final String GET_ALL_CITIES_URL =  BASE_URL + "/ershouche/allcities";
    /**
     * This resolves to the same path as CAR_COLLECT_BRAND further down. Editing one constant
     * leaves the other unchanged.
     */
    public static final String CAR_SERVER_BRAND = BASE_URL + "/ershouche/brand";

    public static final String CAR_SERVER_Line = BASE_URL + "/ershouche/subparam";

    /**
     * This belongs to the /buyclue/condition set; its /ershouche counterparts for phone list,
     * delete and add are in the next block.
     */
    public static final String QG_CLUE_PHONE_LIST_URL = BASE_URL + "/buyclue/condition/getPhoneList";

    /****************** 接受新的线索通知 **********************/

    /**
     * 查询接受新的求购线索手机号列表
     */
    public static final String CAR_COLLECTION_CLUE_PHONE_QUERY_URL = BASE_URL + "/ershouche/carphonelist";


    public static final String CAR_COLLECTION_CLUE_PHONE_DEL_URL = BASE_URL + "/ershouche/carphonedelbyphone";
    public static final String QG_CLUE_PHONE_DEL_URL = BASE_URL + "/buyclue/condition/deletePhone";


    public static final String CAR_CLUE_GET_VERCODE_URL = BASE_URL + "/ershouche/carphonesendcode";

    public static final String CAR_CLUE_ADD_PHONE_URL = BASE_URL + "/ershouche/carphoneadd";

    public static final String QG_CLUE_PHONE_ADD_URL = BASE_URL + "/buyclue/condition/addPhone";

    /****************** 我的求购线索 **********************/
    public static final String CAR_CLUE_COUNT_INFO_URL = BASE_URL + "/ershouche/cluecountinfo";
    public static final String CAR_COLLECT_SUBSCRIBE_CLUE_URL = BASE_URL + "/ershouche/newClueSendList";
    public static final String CAR_CLUE_QIUGOU_SUB_INFO_URL = BASE_URL + "/clue/subscribe/list";

    /****************** 二手车求购下单 **********************/
    public static final String SELL_CAR_GET_BALANCE = BASE_URL + "/clue/getaccount";
    public static final String CAR_CAIGOU_PAY = BASE_URL + "/clue/pay";
    public static final String CAR_CAIGOU_PAY_ARGS = BASE_URL + "/clue/pay/args";
    /** 优惠券列表 */
    public static final String CAR_COUPON_GETLIST = BASE_URL + "/ershouche/coupon/getList";
    /** 兑换优惠券 */
    public static final String CAR_COUPON_ADD = BASE_URL + "/ershouche/coupon/exchange";
    /****************** 二手车竞价系统 **********************/
    /** 二手车求购详情  */
    public static final String CAR_QIUGOU_DETAIL = BASE_URL + "/clue/buy/detail";
    /** 二手车采购详情 */
    public static final String CAR_CAIGOU_DETAIL = BASE_URL + "/clue/personalcar/detail";
    /**
     * This shares the /clue/personalcar prefix with CAR_CAIGOU_DETAIL just above.
     */
    public static final String CAR_CAIGOU_GETLIST = BASE_URL + "/clue/personalcar/list";
    /** 二手车采录车系 */
    public static final String CAR_COLLECT_CHEXI = BASE_URL + "/ershouche/chexi";
    /** 二手车采录品牌 */
    public static final String CAR_COLLECT_BRAND = BASE_URL + "/ershouche/brand";


    /****************** 一键刷新发布管理(接口参考监控车源接口) **********************/
    public static final String CAR_COLLECT_JQJS_MANAGE = BASE_URL + "/ershouche/jqjs/manage";
    /**点击刷新获取线索接口地址*/
    public static final String CAR_COLLECT_JQJS_REFRESH = BASE_URL + "/ershouche/jqjs/refresh";
    /**删除线索接口地址*/
    public static final String CAR_COLLECT_JQJS_DEL = BASE_URL + "/ershouche/jqjs/del";
    /**获取剩余发布数接口*/
    public static final String CAR_COLLECT_JQJS_GETREMAIN = BASE_URL + "/ershouche/jqjs/getremain";



    /****************** 分享 **********************/
    public static final String GET_SHAREINFO = BASE_URL + "/ershouche/share/ordinary";
    /****************** 卖车 **********************/
    public static final String GET_ALL_PROVINCES_CITIES_URL = BASE_URL + "/misc/citylist";
    public static final String SELL_CAR_VIP_GETLIST = BASE_URL + "/clue/buy/list";
    /**
     * The /esc/collectcar paths here and below share one prefix, so moving that service means
     * editing every one of them.
     */
    public static final String GET_CAR_SOURCE_DETAIL = BASE_URL + "/esc/collectcar/detail/data";

    /****************** 卖车收藏 ************************/
    public static final String GET_CAR_SOURCE_COLLECTION = BASE_URL + "/esc/collectcar/getcollect/cars";
    /** 获取批发车源列表 */
    public static final String GET_WHOLESALE_LIST = BASE_URL + "/esc/collectcar/user/list/wholesale";
    public static final String GET_CAR_SOURCE_ADD_COLLECTION = BASE_URL + "/esc/collectcar/addcollect";
    public static final String GET_CAR_SOURCE_DEL_COLLECTION = BASE_URL + "/esc/collectcar/deletcollect";

    public static final String GET_CAR_SOURCE_OFFER_PRICE = BASE_URL + "/esc/collectcar/offerprice/add";
    public static final String GET_CAR_SOURCE_OFFER_PRICE_LIST = BASE_URL + "/esc/collectcar/offerprice/get";
    /****************** 一键刷新 ************************/
    public static final String JQJS_GET_REMAIN_COUNT_URL = BASE_URL + "/ershouche/jqjs/getremain";


    /**
     * JQJS_GET_REMAIN_COUNT_URL just above has the same path as CAR_COLLECT_JQJS_GETREMAIN, which
     * the list proxy uses. The two constants must be edited together to stay equal.
     */
    public static final String JQJS_LiST = BASE_URL + "/ershouche/jqjs/list";

    /******************
     * 卖车筛选
     ************************/
    // 好车卖车筛选条件
    public static final String URL_GET_FILTER_INFO = BASE_URL + "/esc/collectcar/filter/great";
    // 好车卖车数据信息
    public static final String URL_GET_FILTER_DATA_INFO = BASE_URL + "/esc/collectcar/list/great";
    // 全网可比筛选条件
    public static final String URL_GET_FILTER_QW_INFO = BASE_URL + "/esc/collectcar/filter/wc";
    // 全网可比数据信息
    public static final String URL_GET_FILTER_QW_DATA_INFO = BASE_URL + "/esc/collectcar/list/all";
    // 批发车源筛选条件
    public static final String URL_GET_FILTER_PF_INFO = BASE_URL + "/esc/collectcar/filter/wholesale";
    // 批发车源数据信息
    public static final String URL_GET_FILTER_PF_DATA_INFO = BASE_URL + "/esc/collectcar/list/wholesale";
    // 车源价格或者车源库存品牌信息
    public static final String URL_GET_INFO_BRAND = BASE_URL + "/esc/collectcar/filter/brand";
    // 车源价格或者车源库存车系信息
    public static final String URL_GET_INFO_CHE_XI = BASE_URL + "/esc/collectcar/filter/chexi";
}
